/*
 * Shows a floating text bubble in an overlay window owned by a started service. onCreate adds the
 * window once through createToast. Each start command carrying a MsgBoxParams extra clamps the
 * text, position, opacity and font size and applies them through updateToast. It then either hides
 * the bubble at once or schedules hiding on the main thread. Pending hides live in mHideTimers,
 * which each new message clears and onDestroy disposes before removing the window.
 */
package ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.ais.dev.MsgBoxParams;

import com.jaldelia.R;

import configutils.ScreenUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import ui.util.ToastUtil;

/**
 * 气泡服务
 *
 */
public class ToastService extends Service {

    /**
     * 根布局
     */
    private View mRootView;

    /**
     * 文字
     */
    private String mMsgContent;

    /**
     * 悬浮时间(毫秒级)
     */
    private long mShowTime;

    /**
     * 坐标X
     */
    private int mX;

    /**
     * 坐标Y
     */
    private int mY;

    /**
     * 透明度(0-255)
     */
    private int mAlpha;

    /**
     * 字体大小
     */
    private int mFontSize;

    /**
     * 是否激活
     */
    private boolean mActive;

    /**
     * 布局参数
     */
    private WindowManager.LayoutParams wmParams;

    /**
     * 窗口管理器
     */
    private WindowManager mWindowManager;

    /**
     * 参数集合
     */
    private MsgBoxParams mMsgBoxParams;

    /**
     * 文字TextView
     */
    private TextView textView;

    /**
     * 是否存在
     */
    private boolean mIsExist;

    /**
     * 最小透明度
     */
    private static final int MIN_ALPHA = 0;

    /**
     * 最大透明度
     */
    private static final int MAX_ALPHA = 255;

    /**
     * 最小字体大小
     */
    private static final int MIN_FONT_SIZE = 10;

    /**
     * 最大字体大小
     */
    private static final int MAX_FONT_SIZE = 40;

    /**
     * 默认最小值
     */
    private static final int DEFAULT_MIN_VALUE = 0;

    /**
     * 定时器1
     */
    private Timer mTimer;

    /**
     * 定时任务1
     */
    private TimerTask mTimerTask;

    /**
     * 隐藏气泡的计时: 新消息到来或服务销毁时取消
     */
    private final CompositeDisposable mHideTimers = new CompositeDisposable();

    /**
     * 气泡窗口创建
     */
    @SuppressLint("WrongConstant")
    private void createToast() {
        // Built once per service instance. updateToast later mutates this same object and pushes
        // it to the window manager.
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //android8.0+以上,加上TYPE_APPLICATION_OVERLAY这个参数
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //android4.4到7.0之间,加上TYPE_TOAST这个参数
            wmParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            //其他版本,加上TYPE_PHONE这个参数
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // 被浮动窗口占用时的显示
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置Window flag
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // Top-left gravity makes x and y offsets from the screen's top-left corner, which
        // updateToast clamps against. The flags keep the bubble from taking focus or touches, so
        // input goes to whatever lies beneath it.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 屏幕显示透明度
        wmParams.alpha = 1.0f;


        // 根据屏幕的高设置悬浮窗口设置X,Y轴
        // Placeholder position; updateToast overwrites it with the clamped mX and mY on every
        // start command.
        wmParams.x = 0;
        wmParams.y = 0;

        // 设置悬浮窗口长宽数据
        wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        LayoutInflater inflater = LayoutInflater.from(ToastService.this);
        mIsExist = true;
        // Inflates the bubble layout only when no root view exists yet, and marks mIsExist false
        // in that case.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.toast_custom, null);
            mIsExist = false;
        }

        // 处理文字
        textView = mRootView.findViewById(R.id.tv_content);
        textView.setText(mMsgContent);
        textView.setTextSize(mFontSize);
        textView.setAlpha(1.0f);

        // onStartCommand depends on this having run in onCreate, because updateViewLayout needs a
        // view that is already added.
        mWindowManager.addView(mRootView, wmParams);
    }

    private boolean isEndShow = true;
    private boolean isFirstShow = true;
    private long lastTime = 0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler () {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mRootView != null) {
                mRootView.setVisibility(View.GONE);
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("CheckResult")
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without a params extra, leaves the current bubble unchanged.
        if (null != intent) {
            mMsgBoxParams = (MsgBoxParams) intent.getSerializableExtra("params");
            if (null != mMsgBoxParams) {
                // An earlier message's hide timers must not hide this one.
                mHideTimers.clear();

                mMsgContent = mMsgBoxParams.getContent();
                //替换掉文字中的回车换行标记
                mMsgContent = ToastUtil.FTreplaceAll(mMsgContent);
                mShowTime = mMsgBoxParams.getTime();
                // A negative duration becomes 0, which the later branches treat as hide now.
                if (mShowTime < 0) {
                    mShowTime = 0;
                }
                mX = mMsgBoxParams.getPosX();
                mY = mMsgBoxParams.getPosY();
                mAlpha = mMsgBoxParams.getAlpha();


                // Opacity is clamped to 0..255 and later divided by 255. For example, 300 becomes
                // 255 (opaque).
                if (mAlpha < MIN_ALPHA) {
                    mAlpha = MIN_ALPHA;
                }

                if (mAlpha > MAX_ALPHA) {
                    mAlpha = MAX_ALPHA;
                }
                mFontSize = mMsgBoxParams.getFontSize();
                // Font size is held to 10..40 before updateToast applies it in scaled pixels. For
                // example, 5 becomes 10 and 60 becomes 40.
                if (mFontSize < MIN_FONT_SIZE) {
                    mFontSize = MIN_FONT_SIZE;
                }
                if (mFontSize > MAX_FONT_SIZE) {
                    mFontSize = MAX_FONT_SIZE;
                }


                if (mRootView != null) {
                    // Makes a bubble that an earlier message hid visible again before the new
                    // content is laid out.
                    mRootView.setVisibility(View.VISIBLE);
                }
                updateToast();


                // These checks read the unclamped alpha from params. With 0 and a zero show time,
                // the bubble hides at once. With 1, it hides after getTime() milliseconds.
                if (mMsgBoxParams.getAlpha() == 0) {
                    if (mShowTime == 0 && mRootView != null) {
                        mRootView.setVisibility(View.GONE);//消失
                    }
                } else if (mMsgBoxParams.getAlpha() == 1) {
                    // The delay is the raw getTime() value, not the clamped mShowTime. The
                    // subscription joins mHideTimers so a later message or onDestroy can cancel
                    // it.
                    mHideTimers.add(Observable.timer(mMsgBoxParams.getTime(), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object s) {
                            if (mRootView != null) {
                                mRootView.setVisibility(View.GONE);
                            }
                        }
                    }));
                }


                // A nonzero isTimer() schedules the same timed hide; otherwise a zero show time
                // hides the bubble right away. For example, time 2000 with isTimer 1 hides after
                // two seconds. With isTimer 0 the bubble stays until another message or stop,
                // unless the alpha branch scheduled a hide.
                if (mMsgBoxParams.isTimer() != 0) {
                    mHideTimers.add(Observable.timer(mMsgBoxParams.getTime(), TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object s) {
                            if (mRootView != null) {
                                mRootView.setVisibility(View.GONE);
                            }
                        }
                    }));
                } else {
                    if (mShowTime == 0 && mRootView != null) {
                        mRootView.setVisibility(View.GONE);//消失
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // createToast runs once per service instance, so later start commands only update the
        // existing window.
        createToast();
    }

    @Override
    public void onDestroy() {
        // Timers are disposed first so none fires against a view that is being removed.
        // removeViewImmediate detaches the window synchronously.
        mHideTimers.dispose();
        if (mWindowManager != null && mRootView != null) {
            mRootView.setVisibility(View.GONE);
            mWindowManager.removeViewImmediate(mRootView);
        }
        super.onDestroy();
    }

    /**
     * 开启气泡
     *
     * @param context   上下文
     * @param msgParams 参数集合
     */
    public static void startToastServier(Context context, MsgBoxParams msgParams) {

        // The params travel as a Serializable under the params key that onStartCommand reads. The
        // first call also creates the service; later calls reuse it.
        Intent intent = new Intent(context, ToastService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", msgParams);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    /**
     * 激活
     *
     * @param active 激活
     */
    public void changeActive(boolean active) {
        synchronized (this) {
            this.mActive = active;
        }
    }

    /**
     * 刷新气泡
     */
    private void updateToast() {

        // Clamps the position into 0..screen width and 0..screen height. On a 1080-wide screen, mX
        // -20 gives x 0 and mX 1500 gives x 1080. Text and size are set again because createToast
        // ran before any message arrived.
        if (mX < DEFAULT_MIN_VALUE) {
            if (wmParams != null) {
                wmParams.x = DEFAULT_MIN_VALUE;
            }
        } else if (mX > (DEFAULT_MIN_VALUE + ScreenUtils.getScreenWidth())) {
            if (wmParams != null) {
                wmParams.x = DEFAULT_MIN_VALUE + ScreenUtils.getScreenWidth();
            }
        } else {
            if (wmParams != null) {
                wmParams.x = mX;
            }
        }

        if (mY < DEFAULT_MIN_VALUE) {
            if (wmParams != null) {
                wmParams.y = DEFAULT_MIN_VALUE;
            }
        } else if (mY > (DEFAULT_MIN_VALUE + ScreenUtils.getScreenHeight())) {
            if (wmParams != null) {
                wmParams.y = DEFAULT_MIN_VALUE + ScreenUtils.getScreenHeight();
            }
        } else {
            if (wmParams != null) {
                wmParams.y = mY;
            }
        }
        if (textView != null) {
            textView.setText(mMsgContent);
        }
        if (textView != null) {
            textView.setTextSize(mFontSize);
        }


        if (mWindowManager != null) {
            // mAlpha is cast to float before dividing, so 128 gives about 0.50 rather than 0 from
            // integer division.
            wmParams.alpha = (float) mAlpha / MAX_ALPHA;
            mWindowManager.updateViewLayout(mRootView, wmParams);
        }
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        // Reuses one Timer and one task, then posts a hide message mShowTime + 300 ms later. For
        // example, a 2000 ms show time hides after 2300 ms.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask == null) {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (handler != null) {
                        handler.sendMessage(handler.obtainMessage(0, mShowTime));
                    }
                }
            };
        }

        mTimer.schedule(mTimerTask, mShowTime + 300);

    }


    /**
     * 停止定时器
     */
    private void stopTimer() {
        // Cancels and drops both the timer and the task so startTimer builds fresh ones next time.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * 停止气泡
     *
     * @param context 上下文
     */
    public static void stopToastService(Context context) {
        // Stopping the service runs onDestroy, which cancels pending hides and removes the overlay
        // window.
        Intent intent = new Intent(context, ToastService.class);
        context.stopService(intent);
    }

}
