/*
 * Runs one command in a fresh sh or su process and collects the exit code, standard output and
 * standard error. The command goes to the shell's stdin followed by exit. Stdout is drained on the
 * calling thread and stderr on a helper thread, and then the exit code is awaited. The call blocks
 * until the shell ends. An exception leaves every value not yet set at its start value, -1 or
 * null.
 */
package ui.util;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

/**
 * 执行 shell 命令
 */
public class ShellUtils {

    public static CommandResult execCommand(String command, boolean isRoot) {
        int result = -1;
        String successMsg = null;
        String errorMsg = null;
        Process process = null;
        try {
            // With isRoot the shell is su. The command text is never passed as an argument, only
            // written to stdin.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            final Process p = process;
            final ByteArrayOutputStream err = new ByteArrayOutputStream();
            // stderr 在另一线程读取,避免缓冲区写满时阻塞
            Thread errReader = new Thread(new Runnable() {
                @Override
                public void run() {
                    copy(p.getErrorStream(), err);
                }
            });
            errReader.start();
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            // getBytes encodes with the platform default charset.
            os.write(command.getBytes());
            os.writeBytes("\n");
            // The trailing exit makes the shell end after the command, which closes its stdout and
            // lets copy below reach end of stream.
            os.writeBytes("exit\n");
            os.flush();
            // Closing stdin also gives the shell end of input.
            os.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Stdout is read to the end before waitFor, so a process that fills the pipe cannot
            // block while nobody reads.
            copy(process.getInputStream(), out);
            result = process.waitFor();
            // Joining ensures all of stderr is in err before it becomes a string.
            errReader.join();
            // toString decodes with the platform default charset.
            successMsg = out.toString();
            errorMsg = err.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                // This runs on every path, so the process is ended even when an exception came
                // first.
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg, errorMsg);
    }

    /**
     * Reads until end of stream. A read error stops the copy quietly and keeps what was copied so
     * far.
     */
    private static void copy(InputStream in, ByteArrayOutputStream out) {
        byte[] buf = new byte[4096];
        int len;
        try {
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception ignore) {
        }
    }

    public static class CommandResult {
        /**
         * The shell's exit code, or -1 when it was never obtained.
         */
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
