/*
 * Runs a floating control panel over other apps for a native script engine. Starting the service
 * with script names or a debug value prepares the engine through tlib and T_RuntimeManager. On the
 * first debug start it also copies a bundled project into the cache, adds a run button and a
 * delete target to the WindowManager, and builds a settings dialog whose tabbed pages are loaded
 * from a layout file. The run button starts the engine's run call on a worker thread held in
 * mThread; a second press stops the engine and reopens the settings dialog. Much of the state is
 * static, so msgHandler can move or restyle the button, or end the service, without holding an
 * instance.
 */
package app.ais.dev;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.ContextUtil;
import api.input.TC_IME;

import com.ft_jaldelia.MainActivity;
import com.jaldelia.R;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.DrawableBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.zenrorel.tc.Activity.T_RuntimeManager;
import com.zenrorel.tc.Activity.tlib;

import config.ControlValues;
import config.LoadLayout;
import config.OptionUi;
import config.ReadConfig;
import config.SaveData;
import config.ScriptDialog;

import configutils.DensityUtil;
import configutils.FileUtils;
import configutils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import ui.service.ToastService;
import ui.util.AlertFloatWindow;
import ui.util.LogUtils;
import ui.util.StringNamesUtil;
import ui.util.ToastUtil;
import ui.webview.RadioControl;
import ui.webview.WebViewDataProvider;

public class TFloatWinService extends Service {

    /**
     * Set in onCreate and cleared in onDestroy; msgHandler's stop message reaches the running
     * service through it, so that message needs a live instance.
     */
    static public TFloatWinService wInstance = null;
    static public boolean mTFloatWinServiceOpened = false;
    /**
     * Reset to 1 in onCreate; the move message overwrites it with the sender's isMove value.
     */
    static int m_isMove = 1;
    public static String mJsReturnedString;
    /**
     * True from a Run press until the next press of that button, init or onDestroy. The worker
     * thread does not clear it, so after a run ends by itself the next press still takes the stop
     * branch.
     */
    public static boolean mIsRunClicked;
    /**
     * These four are filled by createFloatView and all refer to the one float button: mFloatLayout
     * is the ElfinFloatView itself and mWmParams is its own layout params, so alpha and position
     * changes here act on that window.
     */
    static ImageView mFloatView_image;
    public static FrameLayout mFloatLayout;
    static WindowManager.LayoutParams mWmParams;
    static WindowManager mWindowManager;
    private static boolean type = false;
    /**
     * Cleared on every start command and by the settings close text; createHtml5ConfigFloatWindow
     * builds the dialog only while it is false.
     */
    private static boolean mIsHtml5FloatViewExist = false;
    /**
     * Static and created once in initScriptDialog, and clearStaicCache does not reset it.
     * changeLayout reads its window, so it must exist before any resize.
     */
    private static ScriptDialog scriptDialog;
    /**
     * Set false when a run starts and true after stopScript or onDestroy.
     */
    public static boolean isClosed;
    /**
     * Set by createFloatView and cleared by clearStaicCache; ShowWin does nothing while it is
     * false.
     */
    public static boolean mFloatWinCreated = false;

    public static boolean getFloatWinCreated() {
        return mFloatWinCreated;
    }

    static WindowManager.LayoutParams wmHtml5WndParams;
    /**
     * Inflated once and then reused; useLocalRc makes it the script dialog's content.
     */
    static FrameLayout mHtml5FloatFlameLayout;
    public static ElfinFloatView mElfinFloatView;
    public final static String DEFAULT_ROOT_VALUE_SEPARATOR = " ";

    public static final String FLOAT_WIN_TYPE = "float_win_type";

    /**
     * Built with the no-argument Handler constructor, so it handles messages on the looper of the
     * thread that initialises this class. The two float-button cases take a floatwinpos in obj and
     * dereference mFloatView_image, mFloatLayout, mWmParams and mWindowManager without checks, so
     * createFloatView must have run first.
     */
    @SuppressLint("HandlerLeak")
    static public final Handler msgHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 393219: { // 设置悬浮窗状态
                    floatwinpos p = (floatwinpos) msg.obj;
                    type = !type;

                    // isHide 0 picks the triangle image; any other value, including the default 1,
                    // picks the left arrow.
                    if (p.isHide == 0) {
                        mFloatView_image.setImageResource(R.drawable.course_ico_triangle);
                    } else {
                        mFloatView_image.setImageResource(R.drawable.bt_floatview_arrow_left);
                    }
                }
                break;

                case 393218: { // 移动悬浮窗位置
                    floatwinpos p = (floatwinpos) msg.obj;

                    DisplayMetrics dm = ContextUtil.getInstance().getResources()
                            .getDisplayMetrics();

                    m_isMove = p.isMove;

                    // p.h is the fraction of the screen height at which the button's bottom edge
                    // sits. With h 0.5, a 1920 px display and a 120 px layout, y is 960 - 120 =
                    // 840; the whole float result is truncated to int.
                    mWmParams.y = (int) (p.h * dm.heightPixels
                            - mFloatLayout.getHeight());
                    mWindowManager.updateViewLayout(mFloatLayout, mWmParams);

                }
                break;
                case 196614: { // 停止服务
                    Log.e("T_Lib_JNI", "DEBUGSTOP 1");
                    // Only drops the reference so a new run can start; stopSelf then leads to
                    // onDestroy, which does the rest of the teardown.
                    wInstance.mThread= null;
                    Log.e("T_Lib_JNI", "DEBUGSTOP 2");

                    wInstance.stopSelf();
                }

                break;
                default:
                    break;
            }
        }
    };
    private LinearLayout mOriginalLl;
    private RelativeLayout mHtml5ReLayout;
    private RelativeLayout mRootRelativeLayout;
    private TextView mTitleTv;
    private boolean mClickedEnterJumps;
    private String mAisDebugMsgValue;
    private String mScriptName;
    private String mScriptFileName;
    private int mInitStatus;
    private int mCurrentStatus;
    /**
     * Becomes true only in useLocalRc; until then the Run button and the dialog's confirm button
     * do nothing.
     */
    private boolean isUpdateScript= false;
    /**
     * Settings layouts in the script folder; initConfigData uses ui.twin when it exists, else
     * main.twin.
     */
    String layoutFile = "main.twin";
    String layoutFile_en = "ui.twin";
    ObjectAnimator objectAnimatorStart;
    /**
     * Limits the debug project setup in init to the first matching start of this instance.
     */
    private boolean isFirst=true;
    /**
     * Name of the project archive that initialAisDebugProj writes into
     * T_RuntimeManager.localcache.
     */
    private String rc="tap.rc";
    private LinearLayout mCertainCloseFloatWnd=null;
    private DeleteFloatView mDeleteFloatView;

    /**
     * Start-only service: binding returns null.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        wInstance = this;
        m_isMove = 1;
        // The dialog is made here, so changeLayout and showScriptDialog have it before any start
        // command arrives.
        initScriptDialog();
    }

    public ScreenOrientationConversion mScreenConversion;

    public void setmScreenConversion(ScreenOrientationConversion mScreenConversion) {
        this.mScreenConversion = mScreenConversion;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mIsHtml5FloatViewExist = false;
        // A null intent skips all setup, and the engine and fields keep their earlier values; only
        // the flag reset above runs.
        if (intent != null) {
            try {
                mInitStatus = intent.getIntExtra(FLOAT_WIN_TYPE, 0);
                mScriptName = intent.getStringExtra("scriptName");
                mScriptFileName = intent.getStringExtra("scriptFileName");
                mAisDebugMsgValue = intent.getStringExtra("ais_debug_msg");
            } catch (NullPointerException e) {
                Log.e("tag", e.getMessage());
            }

            // Named scripts first shut down the engine's current project with the destroy call and
            // exit, then initialise the runtime for the new one; a debug value alone takes the
            // no-argument initialisation.
            if (null != mScriptName && null != mScriptFileName) {
                tlib.dofun("destory");
                tlib.exit();
                T_RuntimeManager.commoninitial(mScriptName, mScriptFileName);

                T_RuntimeManager.commoninitial(mScriptName, mScriptFileName);


            } else if (null != mAisDebugMsgValue){
                T_RuntimeManager.commoninitial();
            }
            // init calls into tlib, so it runs after the runtime is initialised, and the opened
            // flag is set only once that has finished.
            init();
            mCurrentStatus = mInitStatus;
            mTFloatWinServiceOpened = true;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void init() {
        mIsRunClicked = false;
        tlib.InitDeviceInfo(ContextUtil.getInstance());
        // The float window and settings dialog are built only on a debug start with no script
        // file, whose value equals "ais_debug_msg_value", and only on this instance's first such
        // start. Later debug starts still reset rotation and call the engine's init.
        if(mScriptFileName == null && mAisDebugMsgValue != null) {

            if(mAisDebugMsgValue.equals("ais_debug_msg_value") && isFirst){

                useLocalRc();
                isFirst = false;

            }


            MainActivity.rotatescreen = 0;


            tlib.dofun("init");

        }
    }

    private void showScriptDialog() {
        if (scriptDialog != null) {
            scriptDialog.show();
        }
    }

    private void stopScript() {
        // Undoes a run: interrupts the worker, restores the full opacity dropped to 0.5 on Run,
        // tells the engine to stop, then shows the settings dialog again, sized for the current
        // orientation.
        if (mThread != null) {
            mThread.interrupt();
        }
        mThread = null;
        if (mWmParams != null && mWindowManager != null && mFloatLayout != null) {
            mWmParams.alpha = 1.0f;
            mWindowManager.updateViewLayout(mFloatLayout, mWmParams);
        }
        tlib.dofun("floatwinstop");
        tlib.stop();
        dealStopScript();
        isClosed = true;
        ToastService.stopToastService(TFloatWinService.this);
    }

    private void dealStopScript() {
        if (mHtml5FloatFlameLayout != null) {
            mHtml5FloatFlameLayout.setVisibility(View.VISIBLE);
        }
        showScriptDialog();
        changeConfigLayout();
        changeLayout();
    }

    private void runScript() {
        isClosed = false;
        // A run needs a script file name or a debug value from the last start command; a second
        // run is refused while mThread is set.
        if (mScriptFileName == null && mAisDebugMsgValue == null) {
            ToastUtil.showToast(ContextUtil.getInstance(), getString(R.string.float_window_run_no_script));
        } else {

            if (mThread != null) {
                ToastUtil.showToast(ContextUtil.getInstance(), getString(R.string.float_window_runing_script));
            } else {
                // Looper.prepare gives the worker thread a message queue so the native run can
                // create handlers or toasts on it. After the run returns, the looper is told to
                // quit once the messages already due are handled, so Looper.loop returns and the
                // thread ends. mThread is cleared just before the loop so a new run can start.
                mThread = new Thread(() -> {
                    Looper.prepare();

                    String isSuccess = null;
                    try {
                        isSuccess = new String(tlib.dofun("floatwinrun"),"UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    if (isSuccess == null || (!("".equals(isSuccess.trim()))
                            && !isSuccess.trim().equals("ok"))) {
                        isSuccess = null;

                    }

                    mThread = null;
                    Looper.myLooper().quitSafely();
                    Looper.loop();
                });
                mThread.start();
            }
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    private void createHtml5ConfigFloatWindow() {
        if (!mIsHtml5FloatViewExist) {
            if (mHtml5FloatFlameLayout == null) {
                mHtml5FloatFlameLayout = (FrameLayout) LayoutInflater.from(ContextUtil.getInstance()).inflate(R.layout.run_html5_float_layout, null);
            }

            // The callback set here resizes both the dialog content and its window whenever
            // onConfigurationChanged reports a new orientation.
            setmScreenConversion(new ScreenOrientationConversion() {

                @Override
                public void onLandscapeOrientation() {
                    // 横屏时,固定大小,弹出的dialog宽度某个百分比
                    changeConfigLayout();
                    changeLayout();
                }

                @Override
                public void onPortraitOrientation() {
                    // 竖屏时,固定大小,弹出的dialog高度某个百分比
                    changeConfigLayout();
                    changeLayout();
                }
            });
            mRootRelativeLayout = mHtml5FloatFlameLayout.findViewById(R.id.html5_pg_root_layout);

            mHtml5ReLayout = mHtml5FloatFlameLayout.findViewById(R.id.html5_pg_layout);

            mClickedEnterJumps = true;
            if (mClickedEnterJumps) {
                mHtml5ReLayout.setVisibility(View.VISIBLE);
            }

            mOriginalLl = mHtml5FloatFlameLayout.findViewById(R.id.flConfig);

            ImageView ivPgClose = mHtml5FloatFlameLayout.findViewById(R.id.page_close_iv);
            TextView tvPgClose = mHtml5FloatFlameLayout.findViewById(R.id.page_close_tv);

            // The text hides the dialog and opens AlertFloatWindow's confirmation window, which
            // handles any further closing.
            tvPgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mHtml5FloatFlameLayout) {
                        dismissScriptDialog();

                        mIsHtml5FloatViewExist = false;
                        AlertFloatWindow.createCertainCloseFloatWindow();
                    }
                }
            });

            // The icon only hides the dialog, unlike the close text above.
            ivPgClose.setOnClickListener(view -> {
                                dismissScriptDialog();
                            });
            mTitleTv = mHtml5FloatFlameLayout.findViewById(R.id.tv_title);

            if (mTitleTv != null) {
                mTitleTv.setText(ContextUtil.getInstance().getString(R.string.app_name));
            }

            // Saves the pages' current values to the file readConfig loads, then hides the dialog;
            // before useLocalRc has run, the button does nothing.
            mHtml5FloatFlameLayout.findViewById(R.id.certain_html5_config_btn).setOnClickListener(view -> {
                                if (isUpdateScript) {
                                    saveData();
                                    dismissScriptDialog();
                                }
                            });
        }
    }

    private void initConfigData() {

        // Rebuilds the tabbed pages from scratch so that a repeat call does not stack pages. Old
        // pages are dropped, and every child of mOriginalLl except the pager and its indicator is
        // removed.
        if (vpConfig != null) {
            vpConfig.removeAllViews();
        }

        if (mOriginalLl != null && mOriginalLl.getChildCount() != 0) {

            // Runs from the last child down, so a removal never shifts a child that has not been
            // visited yet.
            for (int m = mOriginalLl.getChildCount() - 1; m >= 0; m--) {

                View child = mOriginalLl.getChildAt(m);

                if (child instanceof ViewPager || child instanceof ScrollIndicatorView) {
                } else {

                    mOriginalLl.removeView(child);

                }

            }

        }

        scriptView = null;
        vpConfig = null;


        vpIndicator = null ;
        indicatorViewPager = null ;
        onTransitionTextListener = null;
        drawableBar = null;

        if (mHtml5FloatFlameLayout != null) {
            // Looked up again on each call; both views must be in the inflated layout.
            vpConfig = mHtml5FloatFlameLayout.findViewById(R.id.vpConfig);
            vpIndicator = mHtml5FloatFlameLayout.findViewById(R.id.vpIndicator);
            indicatorViewPager = new IndicatorViewPager(vpIndicator, vpConfig);


            onTransitionTextListener = new OnTransitionTextListener() {
            }.setColor(Color.parseColor("#333333"), Color.WHITE);


            // The tab highlight is 30 dp tall and spans the whole tab width.
            drawableBar = new DrawableBar(this, R.color.color_white, ScrollBar.Gravity.CENTENT_BACKGROUND) {

                @Override
                public int getHeight(int tabHeight) {
                    // 设置高度30dp
                    return DensityUtil.dip2px(TFloatWinService.this, 30);
                }

                @Override
                public int getWidth(int tabWidth) {
                    return tabWidth;

                }
            };
            indicatorViewPager.setIndicatorOnTransitionListener(onTransitionTextListener);
            indicatorViewPager.setIndicatorScrollBar(drawableBar);

            LoadLayout loadLayout = new LoadLayout(this);
            // Emptied before LoadLayout fills them, so pages from an earlier load are not kept;
            // the adapter reads these same lists.
            views.clear();
            titleList.clear();
            loadLayout.setViews(views);
            loadLayout.setTitleList(titleList);
            loadLayout.setIndicator(vpIndicator);
            loadLayout.setPagerAdapter(pagerAdapter);
            loadLayout.setVpConfig(vpConfig);
            // 优先使用 layoutFile_en 布局文件

            if (FileUtils.isFileExists(new File(ControlValues.BaseAisScriptUrl + layoutFile_en))) {

                // The chosen file goes through Utils.ModUiFile before it is parsed into pages
                // under mOriginalLl.
                Utils.ModUiFile(ControlValues.BaseAisScriptUrl + layoutFile_en);

                loadLayout.loadLayout(mOriginalLl, ControlValues.BaseAisScriptUrl + layoutFile_en, false);

            } else {

                Utils.ModUiFile(ControlValues.BaseAisScriptUrl + layoutFile);

                loadLayout.loadLayout(mOriginalLl, ControlValues.BaseAisScriptUrl + layoutFile, false);
            }

            mOriginalLl.invalidate();
            // With the offscreen limit equal to the page count, every page stays attached to the
            // pager once it has been created.
            indicatorViewPager.setPageOffscreenLimit(views.size());
            indicatorViewPager.setAdapter(pagerAdapter);
        }
    }

    ViewPager vpConfig;
    ScrollIndicatorView vpIndicator ;
    IndicatorViewPager indicatorViewPager ;
    OnTransitionTextListener onTransitionTextListener ;
    DrawableBar drawableBar;
    View scriptView;
    List<String> titleList = new ArrayList<String>();
    List<View> views = new ArrayList<View>();
    /**
     * Pages are the views LoadLayout built. getCount comes from views, but tab text indexes
     * titleList, so titleList must hold at least as many entries as views.
     */
    private IndicatorViewPager.IndicatorPagerAdapter pagerAdapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            // A non-null convertView is handed back unchanged; with none, the page at that
            // position is returned.
            if (convertView == null) {
                return views.get(position);
            }

            return convertView;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The cast below requires tab_guide's root to be a TextView.
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_guide, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titleList.get(position));
            int padding = DensityUtil.dip2px(ContextUtil.getInstance(), 8);
            textView.setPadding(padding, 0, padding, 0);
            return convertView;
        }
    };

    private void useLocalRc() {
        // The order of steps matters. The project is rebuilt in the cache before the engine uses
        // it, and the dialog layout is inflated before initConfigData fills its pages. readConfig
        // needs those pages, and the content is set before the dialog is shown and sized.
        FileUtils.deleteFile(T_RuntimeManager.localcache+rc);
        this.initialAisDebugProj();
        isUpdateScript=true;

        createFloatView();

        createHtml5ConfigFloatWindow();

        initConfigData();

        readConfig();
        if (mHtml5FloatFlameLayout != null)
            scriptDialog.setContentView(mHtml5FloatFlameLayout);

        if (mHtml5FloatFlameLayout != null) {
            mHtml5FloatFlameLayout.setVisibility(View.VISIBLE);
        }
        showScriptDialog();
        changeConfigLayout();
        changeLayout();
    }

    public static void ShowWin() {

        // Does nothing before createFloatView and after clearStaicCache; otherwise it reapplies
        // orientation placement and shows the button.
        if (mFloatWinCreated) {

            if (mElfinFloatView != null) {
                mElfinFloatView.rotateScreen();
                mElfinFloatView.setVisibility(View.VISIBLE);
            }
        }



    }

    private void readConfig() {

        try {
            // OptionUi gets the page container before values are applied; a failure while reading
            // is logged and leaves the controls as loaded.
            OptionUi.view = mOriginalLl;
            if (FileUtils.isFileExists(new File(ControlValues.BaseAisScriptUrl + "saveDataJson.txt"))) {

                ReadConfig readConfig = new ReadConfig();
                readConfig.readConfig(ControlValues.BaseAisScriptUrl + "saveDataJson.txt");
                // The pager adds its pages only at its first layout, after this, so each page is read into.
                for (View page : views) {
                    readConfig.setConfig((ViewGroup) page);
                }
            }
        } catch (Exception e) {

            LogUtils.d(e.getMessage()+"读取配置异常");
        }

    }

    private void startVibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 1000 ms unless the stored vibration setting is false; a missing setting
        // counts as on.
        if (ContextUtil.getInstance().sharedPreferences.getBoolean("com.cyjh.elfin.activity.SettingActivity.swtVibration", true)) {
            vibrator.vibrate(1000);
        }
    }

    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    private void createFloatView() {
        mFloatWinCreated = true;
        mDeleteFloatView = new DeleteFloatView(this);
        mElfinFloatView = new ElfinFloatView(this, mDeleteFloatView);
        mFloatLayout = mElfinFloatView;
        mWmParams = mElfinFloatView.getLayoutParams();
        mFloatView_image = mElfinFloatView.mImgElfin;

        // Dispatches on the clicked view's id; only the run and settings ids are handled.
        mElfinFloatView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.floatview_linearlayout_run:
                        // Stop branch: marks state 1, stops the TC_IME input service, restores the
                        // run icon and text and the elfin touch listener, then calls stopScript.
                        if (mIsRunClicked && isUpdateScript) {
                            mIsRunClicked = false;
                            ContextUtil.getInstance().STATE_SCRIPT = 1;
                            Intent it = new Intent(TFloatWinService.this, TC_IME.class);
                            stopService(it);
                            startVibrator();

                            if (mElfinFloatView != null) {
                                mElfinFloatView.upadateElfinImages();
                                mElfinFloatView.mImgRunAndStop.setImageResource(R.drawable.floatview_elfin_run);
                                mElfinFloatView.mTvRunScript.setText(getApplicationContext().getString(R.string.floatview_elfin_run));
                                mElfinFloatView.setImageViewElfinTouchListener();
                            }

                            stopScript();
                        } else {
                            // Run branch: dims the button to half opacity, and starts a run only
                            // if none is marked active. The state, vibration and stop icon are
                            // applied even when a run was already marked.
                            if (isUpdateScript
                                    ) {

                                if (mWmParams != null && mWindowManager != null) {
                                    mWmParams.alpha = 0.5f;
                                    mWindowManager.updateViewLayout(mFloatLayout, mWmParams);
                                }
                                if (!mIsRunClicked) {
                                    mIsRunClicked = true;

                                    runScript();

                                }

                                ContextUtil.getInstance().STATE_SCRIPT = 2;
                                startVibrator();
                                if (mElfinFloatView != null) {
                                    mElfinFloatView.mImgRunAndStop.setImageResource(R.drawable.floatview_elfin_stop);
                                    mElfinFloatView.mTvRunScript.setText(getApplicationContext().getString(R.string.floatview_elfin_stop));
                                    mElfinFloatView.upadateElfinImages();
                                }
                            }
                        }
                        break;

                    case R.id.floatview_linearlayout_setting:

                        if (mHtml5FloatFlameLayout != null) {
                            mHtml5FloatFlameLayout.setVisibility(View.VISIBLE);
                        }

                        showScriptDialog();

                        break;
                    default:
                }
            }
        });
        mWindowManager = (WindowManager) ContextUtil.getInstance().getSystemService(Context.WINDOW_SERVICE);



        // The delete view is added first, so when both views use the same window type, the button
        // is stacked above it.
        mWindowManager.addView(mDeleteFloatView, mDeleteFloatView.getLayoutParams());
        mWindowManager.addView(mElfinFloatView, mElfinFloatView.getLayoutParams());
        // A service started in landscape places the button the way onConfigurationChanged would.
        if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation){ // 横屏该变窗口位置
            mElfinFloatView.rotateScreen();
        }

        // Both scales grow from 0 to 1 together over 2000 ms with a bounce, so the button pops in.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animOne1 = ObjectAnimator.ofFloat(mElfinFloatView,"scaleX", 0f, 1f);
        ObjectAnimator animOne2 = ObjectAnimator.ofFloat(mElfinFloatView,"scaleY", 0f, 1f);
        animatorSet.setInterpolator(new BounceInterpolator());
        animatorSet.setDuration(2000);
        animatorSet.playTogether(animOne2,animOne1);
        animatorSet.start();

    }

    //处理横竖屏切换
    private float landHeight = 0.8f;
    private float landWidth = 0.65f;
    private float portraitHeight = 0.73f;
    private float portraitWidth = 0.85f;

    /**
     * Sizes the dialog window from fixed screen fractions. Portrait uses 0.85 by 0.73, so 1080 x
     * 1920 gives 918 x 1401 (1401.6 truncated); landscape uses 0.65 by 0.8, so 1920 x 1080 gives
     * 1248 x 864.
     */
    private void changeLayout(){
        WindowManager.LayoutParams dialogWindowLayoutParam = new WindowManager.LayoutParams();
        dialogWindowLayoutParam.alpha = 1.0f;
        if(ScreenUtils.isPortrait()) {
            // 竖屏时,固定大小,弹出的dialog高度某个百分比
            dialogWindowLayoutParam.width = (int) (ScreenUtils.getScreenWidth() * portraitWidth);
            dialogWindowLayoutParam.height =  (int) (ScreenUtils.getScreenHeight() * portraitHeight);

        }
        else {
            // 横屏时,固定大小,弹出的dialog宽度某个百分比
            dialogWindowLayoutParam.width = (int) (ScreenUtils.getScreenWidth() * landWidth);
            dialogWindowLayoutParam.height = (int) (ScreenUtils.getScreenHeight() * landHeight);

        }
        if(null != scriptDialog.getWindow()) {
            scriptDialog.getWindow().setLayout(dialogWindowLayoutParam.width, dialogWindowLayoutParam.height);
        }
    }
    //处理横竖屏切换
    private void changeConfigLayout(){
        // Applies the same fractions to the dialog's root content layout so the content matches
        // the window; its layout params must be FrameLayout params.
        if (null != mRootRelativeLayout) {
            FrameLayout.LayoutParams frameLp = (FrameLayout.LayoutParams) mRootRelativeLayout.getLayoutParams();
            if (ScreenUtils.isPortrait()) {
                // 竖屏时,固定大小,弹出的dialog高度某个百分比
                frameLp.width = (int) (ScreenUtils.getScreenWidth() * portraitWidth);
                frameLp.height = (int) (ScreenUtils.getScreenHeight() * portraitHeight);

            } else {
                // 横屏时,固定大小,弹出的dialog宽度某个百分比
                frameLp.width = (int) (ScreenUtils.getScreenWidth() * landWidth);
                frameLp.height = (int) (ScreenUtils.getScreenHeight() * landHeight);

            }
            mRootRelativeLayout.setLayoutParams(frameLp);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration paramConfiguration) {
        super.onConfigurationChanged(paramConfiguration);
        if (mElfinFloatView != null) {
            mElfinFloatView.rotateScreen();
        }

        // The static listener gets 0 for portrait and 1 for landscape, as judged by ScreenUtils,
        // while the instance callback below follows the new configuration.
        if(ScreenUtils.isPortrait()){ //竖屏
            if (onScreenOritationListener != null) {
                onScreenOritationListener.rotate(0);
            }
        }else{
            if (onScreenOritationListener != null) {
                onScreenOritationListener.rotate(1);
            }
        }

        // An orientation value that is neither landscape nor portrait leaves
        // checkedScreenOrientation and the callback untouched.
        if(paramConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE){ //横屏
            checkedScreenOrientation = true;
            if(mScreenConversion != null){
                mScreenConversion.onLandscapeOrientation();
            }

        }else if(paramConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT){ //竖屏
            checkedScreenOrientation = false;
            if(mScreenConversion != null){
                mScreenConversion.onPortraitOrientation();
            }

        }

    }


    /**
     * Holds a single static listener; each set replaces the previous one.
     */
    private static OnScreenOritationListener onScreenOritationListener;

    public static void setOnScreenOritationListener(OnScreenOritationListener onScreenOritationListener){
        TFloatWinService.onScreenOritationListener = onScreenOritationListener;
    }

    public interface OnScreenOritationListener {
        void rotate(int type);

    }

    public interface ScreenOrientationConversion{
        void onLandscapeOrientation();
        void onPortraitOrientation();
    }

    /**
     * True after a change to landscape and false after one to portrait; other orientation values
     * leave it unchanged.
     */
    public boolean checkedScreenOrientation = false;

    public void initialAisDebugProj(){
        File fTargetLoacl;
        // Rebuilds the debug project in the cache: the bundled asset tap_rc is copied there as
        // tap.rc, unpacked using the app's native library folder, and then serialized to
        // intermediate.tis in the same folder.
        fTargetLoacl=new File(T_RuntimeManager.localcache);
        if( !fTargetLoacl.exists())
        {
            fTargetLoacl.mkdirs();
        }
        String targetName=T_RuntimeManager.localcache+rc;
        try {
            fTargetLoacl=new File(targetName);
            if( fTargetLoacl.exists() )
            {
                fTargetLoacl.delete();
            }
            InputStream is = ContextUtil.getInstance().getAssets().open("tap_rc");
            FileOutputStream fos = new FileOutputStream(fTargetLoacl);
            byte[] buffer = new byte[1024];
            int byteCount=0;
            // read returns -1 at the end of the stream, which the > 0 test also stops on; each
            // pass writes only the bytes read, up to 1024.
            while((byteCount=is.read(buffer))>0)//循环从输入流读取 buffer字节
            {
                fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
            }
            fos.flush();//刷新缓冲区
            fos.close();
            is.close();
        } catch (Exception e) {
            // A failed copy is only logged; unpacking and serialization below still run on
            // whatever the cache holds.
            e.printStackTrace();
            LogUtils.d("initialAisDebugProj"+e.getMessage());
        }
        String pkgpath=getApplicationInfo().dataDir+"/lib";
        int ret = 0;
        String cachepath=T_RuntimeManager.localcache;

        ret = tlib.unExtractTapProj(pkgpath, targetName, cachepath);

        // The return code is logged but not checked.
        Log.e("unExtractTapProj", "ret:" + ret);

        tlib.serializeTs(cachepath+"intermediate.tis", cachepath, 1);
    }

    private void  initScriptDialog() {
        // Built once; a later service instance reuses the same dialog and only reapplies the
        // cancel settings, so a touch outside or Back dismisses it.
        if (null == scriptDialog) {
            scriptDialog = new ScriptDialog(this, R.style.Theme_ActivityDialogStyle);
        }
        scriptDialog.setCanceledOnTouchOutside(true);
        scriptDialog.setCancelable(true);
    }

    private void saveData() {

        try {
            SaveData saveData = new SaveData();

            // Writes the current control values under mOriginalLl to the file that readConfig
            // reads back; failures are only logged.
            saveData.SavaDataToFile(mOriginalLl, ControlValues.BaseAisScriptUrl + "saveDataJson.txt");
        } catch (Exception e) {
            LogUtils.d(e.getMessage()+"保存配置");
        }
    }

    private Notification createNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.scripts_not_run));
        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText(getResources().getString(R.string.app_name));
        builder.setSmallIcon(R.drawable.ic_launcher);
        return builder.build();
    }

    Thread mThread = null;

    public static void stopTFloatService(Context context) {
        // A null context is ignored; stopping a running service leads to onDestroy.
        if (null != context) {
            Intent intent = new Intent(context, TFloatWinService.class);
            context.stopService(intent);
        }
    }

    @Override
    public void onDestroy() {
        Log.e("onDestroy", "onDestroyonDestroyonDestroy");
        // A running script is stopped only if Run was active; the other teardown steps always run.
        // It comes first: stopping updates the float window, which must still be attached.
        if (mIsRunClicked) {
            mIsRunClicked = false;
            stopScript();
        }
        // Each window is removed only while attached, and removeViewImmediate detaches it before
        // the references are cleared below.
        if (mWindowManager != null && mFloatLayout != null) {
            if (mFloatLayout.isAttachedToWindow()) {
                mWindowManager.removeViewImmediate(mFloatLayout);
            }
        }
        if (mWindowManager != null && mDeleteFloatView != null && mDeleteFloatView.isAttachedToWindow()) {
            mWindowManager.removeViewImmediate(mDeleteFloatView);
        }

        mThread = null;
        wInstance = null;

        // After clearStaicCache below also clears the shared window state, ShowWin does nothing
        // until the next createFloatView.
        if (null != mFloatLayout) {
            mFloatLayout.setVisibility(View.GONE);
            mFloatLayout = null;
        }
        dismissScriptDialog();
        config.OptionUi.removeHandler();
        clearStaicCache();
        tlib.dofun("destory");
        exit();
        isClosed = true;
        ToastService.stopToastService(TFloatWinService.this);


        super.onDestroy();
    }

    public static void dismissDialog() {
        // Unlike dismissScriptDialog, it checks isShowing first and needs no instance.
        if (scriptDialog != null && scriptDialog.isShowing()) {
            scriptDialog.dismiss();
        }
    }

    /**
     * 脚本设置控件的值: "radio" 单选按钮文本, "radio_check" 单选按钮选中状态("true"/"false"),
     * 两者记在 WebViewDataProvider 中; "alt_properties" 把 "图片,文本,颜色,大小" 在主线程上
     * 作用到该标识的已注册控件, 值为 "null" 的项不改。
     */
    public static void setControlsValue(String type, String controlName, String value) {
        if (StringNamesUtil.HTML_RADIO.equals(type) || StringNamesUtil.HTML_RADIO_CHECK.equals(type)) {
            WebViewDataProvider.HtmlParamBean bean = WebViewDataProvider.mHtmlParamBean;
            RadioControl radio = null;
            // Finds the entry by id with a linear search. An unknown id is appended by copying the
            // array one longer, so 2 entries become 3 and the new one sits at index 2; bean.radio
            // must not be null.
            for (RadioControl temp : bean.radio) {
                if (temp != null && controlName.equals(temp.id)) {
                    radio = temp;
                    break;
                }
            }
            if (radio == null) {
                radio = new RadioControl();
                radio.id = controlName;
                bean.radio = Arrays.copyOf(bean.radio, bean.radio.length + 1);
                bean.radio[bean.radio.length - 1] = radio;
            }
            if (StringNamesUtil.HTML_RADIO.equals(type)) {
                radio.value = value;
            } else {
                // Any value other than exactly "true" clears the check.
                radio.check = "true".equals(value);
            }
        } else if (StringNamesUtil.HTML_ALT_PROPERTIES.equals(type)) {
            // split drops trailing empty strings, so every field must be non-empty, using "null"
            // where unused. For example "a.png,,," yields one field, and a TextView would then
            // fail at fields[1]; other views read only the first field.
            String[] fields = value.split(",");
            UserActivity.msgHandler.post(() -> {
                // Every registered view whose name equals controlName is updated, so several views
                // can share one name.
                for (Map.Entry<View, String> item : UserActivity.mControlIDList.entrySet()) {
                    View view = item.getKey();
                    if (!item.getValue().equals(controlName)) {
                        continue;
                    }
                    if (!"null".equals(fields[0])) {
                        // createFromPath returns null for a path it can't decode, which then
                        // clears the image or background.
                        Drawable image = Drawable.createFromPath(fields[0]);
                        if (view instanceof ImageView) {
                            ((ImageView) view).setImageDrawable(image);
                        } else {
                            view.setBackground(image);
                        }
                    }
                    if (view instanceof TextView) {
                        if (!"null".equals(fields[1])) {
                            ((TextView) view).setText(fields[1]);
                        }
                        if (!"null".equals(fields[2])) {
                            ((TextView) view).setTextColor(Color.parseColor(fields[2]));
                        }
                        if (!"null".equals(fields[3])) {
                            // 与 UserActivity 的字体大小相同, 以像素计
                            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, Float.parseFloat(fields[3]));
                        }
                    }
                }
            });
        }
    }

    private void dismissScriptDialog() {
        if (scriptDialog != null) {
            scriptDialog.dismiss();
        }
    }

    private void clearStaicCache() {
        // Also nulls T_RuntimeManager.localcache, so the runtime must be initialised again before
        // the cache path is used.
        T_RuntimeManager.localcache = null;
        mFloatLayout = null;
        mWmParams = null;

        mFloatView_image = null;
        mTFloatWinServiceOpened = false;
        mJsReturnedString = null;
        mIsRunClicked = false;
        wmHtml5WndParams = null;
        mFloatWinCreated = false;
    }

    private void exit(){
        tlib.exit();
        if(mThread != null){
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * Message payload for msgHandler: h is the screen-height fraction for the button's bottom
     * edge, isHide 0 selects the triangle image, and isMove is copied into m_isMove.
     */
    public static class floatwinpos
    {
        public float h = 0;
        public int isHide = 1;
        public int isMove = 1;
    }
}
