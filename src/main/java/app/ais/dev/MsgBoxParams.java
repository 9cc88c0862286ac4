/*
 * Holds one toast message's settings, fixed in the constructor and read through getters; being
 * Serializable lets it be carried as an Intent or Bundle extra.
 */
package app.ais.dev;

import java.io.Serializable;

/**
 * 气泡参数
 */
public class MsgBoxParams implements Serializable {
    private String content;
    private long time;
    private int posX;
    private int posY;
    private int alpha;
    private int fontSize;
    private int timer;

    public MsgBoxParams(String content, long time, int posX, int posY, int alpha, int fontSize, int timer) {
        this.content = content;
        this.time = time;
        this.posX = posX;
        this.posY = posY;
        this.alpha = alpha;
        this.fontSize = fontSize;
        this.timer = timer;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Returns the int timer field unchanged; tcapi.msgbox passes 1.
     */
    public int isTimer() {
        return timer;
    }
}
