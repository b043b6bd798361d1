/*
 * Builds the personal-center screen. On view creation it reads the login flag, user name and user
 * id from the "login" shared preferences, shows or hides the signed-in sections, and sends every
 * menu row click through one switch. Most rows open their target screen only when the stored flag
 * is true; otherwise they open the login screen. A translucent scroll view sets the action bar
 * title's visibility through onTranslucentChanged. Account cancellation goes through a
 * confirmation dialog to cancelAccount, which posts the stored user id asynchronously and, on a
 * success code, clears the stored login before opening the login screen.
 */
package app.day.xxjz.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.day.xxjz.R;
import app.day.xxjz.activity.AboutOurActivity;
import app.day.xxjz.activity.LoginActivity;
import app.day.xxjz.activity.MyCollectionActivity;
import app.day.xxjz.activity.OrderenActivity;
import app.day.xxjz.activity.UserHttpsActivity;
import app.day.xxjz.activity.YBaomingActivity;
import app.day.xxjz.activity.YdaogangActivity;
import app.day.xxjz.activity.YluquActivity;
import app.day.xxjz.activity.YwanchengActivity;
import app.day.xxjz.bean.LoginReturnBean;
import app.day.xxjz.service.ActionBarClickListener;
import app.day.xxjz.util.MyDialog;
import app.day.xxjz.util.SystemBarUtils;
import app.day.xxjz.util.TranslucentScrollView;
import app.day.xxjz.widget.TranslucentActionBar;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class QUserFragment extends Fragment implements View.OnClickListener, ActionBarClickListener, TranslucentScrollView.TranslucentChangedListener {
    private View zoomView;
    private TranslucentScrollView translucentScrollView; //下拉滚动放大布局
    private TranslucentActionBar actionBar;
    private LinearLayout sc, lay_agent, lay_teacher, join_us
            , lay_yszc, lay_set, lay_ybm, lay_ylq, lay_ydg, lay_ywc, lay_exit;
    /**
     * Login preferences: isLogin, username and userId are read here and rewritten by the exit row
     * and by a successful cancellation.
     */
    SharedPreferences sp;
    /**
     * A single client that cancelAccount reuses, built with a five-second read timeout and library
     * defaults for everything else.
     */
    public OkHttpClient client;
    private LinearLayout xinxi;
    private TextView tv_fans;
    private TextView tv_name, tv_login;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager attaches the
        // returned view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.frag_q_user, container, false);
        actionBar = view.findViewById(R.id.actionbar);
        zoomView = view.findViewById(R.id.lay_header);
        translucentScrollView = view.findViewById(R.id.pullzoom_scrollview);
        // sp is assigned here, before the visibility check below and before any click handler that
        // reads it.
        sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        client = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)//设置读取超时时间
                .build();
        tv_login = view.findViewById(R.id.is_login);
        xinxi = view.findViewById(R.id.xinxi);
        tv_fans = view.findViewById(R.id.tv_fans);
        tv_name = view.findViewById(R.id.tv_name);
        sc = view.findViewById(R.id.lay_sc);
        sc.setOnClickListener(this);
        lay_agent = view.findViewById(R.id.lay_agent);
        lay_agent.setOnClickListener(this);
        lay_teacher = view.findViewById(R.id.lay_teacher);
        lay_teacher.setOnClickListener(this);
        join_us = view.findViewById(R.id.join_us);
        join_us.setOnClickListener(this);
        lay_yszc = view.findViewById(R.id.lay_yszc);
        lay_yszc.setOnClickListener(this);
        lay_set = view.findViewById(R.id.lay_set);
        lay_set.setOnClickListener(this);
        lay_ybm = view.findViewById(R.id.lay_ybm);
        lay_ybm.setOnClickListener(this);
        lay_ylq = view.findViewById(R.id.lay_ylq);
        lay_ylq.setOnClickListener(this);
        lay_ydg = view.findViewById(R.id.lay_ydg);
        lay_ydg.setOnClickListener(this);
        lay_ywc = view.findViewById(R.id.lay_ywc);
        lay_ywc.setOnClickListener(this);
        lay_exit = view.findViewById(R.id.lay_exit);
        lay_exit.setOnClickListener(this);
        // Login state is read once per view creation and onResume does not re-read it, so the
        // settings row, the info block and the label keep the state seen when the view was built.
        if (sp.getBoolean("isLogin", false)) {
            lay_set.setVisibility(View.VISIBLE);
            xinxi.setVisibility(View.VISIBLE);
            tv_login.setText("退出登录");
        } else {
            lay_set.setVisibility(View.GONE);
            tv_login.setText("登录");
            xinxi.setVisibility(View.GONE);
        }
        // Shows the stored user name, or an empty label when no name is stored or after exit has
        // cleared it.
        tv_fans.setText(sp.getString("username", ""));
        // init relies on actionBar, zoomView and translucentScrollView having been found above.
        init();
        SystemBarUtils.immersiveStatusBar(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id. When the isLogin flag is false or absent, a gated row opens the
        // login screen instead of its target.
        switch (view.getId()) {
            case R.id.lay_sc:
                if (sp.getBoolean("isLogin", false)) {
                    startActivity(new Intent(getContext(), MyCollectionActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.lay_agent:
                if (sp.getBoolean("isLogin", false)) {
                    startActivity(new Intent(getContext(), OrderenActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.lay_teacher:
                startActivity(new Intent(getContext(), AboutOurActivity.class));
                break;
            case R.id.join_us:
                // A plain-text share intent wrapped in a chooser, so the user picks the receiving
                // app each time.
                Intent it = new Intent();
                it.setAction(Intent.ACTION_SEND);
                it.setType("text/plain");
                it.putExtra(Intent.EXTRA_TEXT, "乐聘精选职位，为您精选打造靠谱兼职");
                Intent chooser = Intent.createChooser(it, "乐聘招聘");
                startActivity(chooser);
                break;
            case R.id.lay_yszc:
                startActivity(new Intent(getContext(), UserHttpsActivity.class));
                break;
            case R.id.lay_ybm:
                if (sp.getBoolean("isLogin", false)) {
                    startActivity(new Intent(getContext(), YBaomingActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.lay_ylq:
                if (sp.getBoolean("isLogin", false)) {
                    startActivity(new Intent(getContext(), YluquActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.lay_ydg:
                if (sp.getBoolean("isLogin", false)) {
                    startActivity(new Intent(getContext(), YdaogangActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.lay_ywc:
                if (sp.getBoolean("isLogin", false)) {
                    startActivity(new Intent(getContext(), YwanchengActivity.class));
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.lay_exit:
                // Logs out locally: one asynchronous apply clears the name and the flag and resets
                // the stored id to 0, then the login screen opens. No server call is made.
                sp.edit().putString("username", "").putBoolean("isLogin", false).putInt("userId", 0).apply();
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.lay_set:
                // Cancellation is offered only to a signed-in user; otherwise this row gives the
                // same login redirect as the other gated rows.
                if (sp.getBoolean("isLogin", false)) {
                    View dialogs = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exit_app, null);
                    final MyDialog builder = new MyDialog(getContext(), 0, 0, dialogs, R.style.MyDialog);
                    // The dialog is not cancelable, so back presses and outside taps do not close
                    // it; only the two buttons below dismiss it.
                    builder.setCancelable(false);

                    Button btn_no_xian_ss = dialogs.findViewById(R.id.btn_no_xian_ss);//点击取消
                    Button btn_yes_xiaxian_ss = dialogs.findViewById(R.id.btn_yes_xiaxian_ss);//点击确认
                    TextView text_tv = dialogs.findViewById(R.id.text_for_tv);
                    TextView for_tv_title = dialogs.findViewById(R.id.for_tv_titles);
                    for_tv_title.setText("注销账号");
                    text_tv.setText("账号一旦注销无法使用,所有数据也会清除,请您谨慎操作!!");
                    btn_no_xian_ss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            builder.dismiss();
                        }
                    });
                    btn_yes_xiaxian_ss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog closes before the request starts; the outcome is reported
                            // later by a toast from the network callback.
                            builder.dismiss();
                            cancelAccount();
                        }
                    });
                    builder.show();
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        actionBar.setData("个人中心", 0, null, 0, null, null);
        actionBar.setNeedTranslucent();
        // Passes the height from getStatusBarHeight, which is 0 when the system dimension is not
        // found.
        actionBar.setStatusBarHeight(getStatusBarHeight());
        // Registers this fragment so that scroll changes reach onTranslucentChanged with an alpha
        // value.
        translucentScrollView.setTranslucentChangedListener(this);
        translucentScrollView.setTransView(actionBar);
        translucentScrollView.setTransColor(getResources().getColor(R.color.orange_dft));
        translucentScrollView.setPullZoomView(zoomView);
    }

    @Override
    public void onTranslucentChanged(int alpha) {
        // The title shows only while alpha is above 48. For example, alpha 30 hides it and alpha
        // 60 shows it.
        actionBar.tvTitle.setVisibility(alpha > 48 ? View.VISIBLE : View.GONE);//控制标题显示

    }

    //通过系统资源获取状态栏高度
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is absent, so the positive check leaves the result at 0 in that case.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void cancelAccount() {
        CancellationBean cancellationBean = new CancellationBean();
        cancellationBean.setChannelId(11);
        // The user id comes from preferences and defaults to 0 when none was stored.
        cancellationBean.setId(sp.getInt("userId", 0));
        String json = new Gson().toJson(cancellationBean);
        Log.w("jsonLogin", json);
        // Sends the Gson JSON as the raw request body with a JSON media type, not as form fields.
        RequestBody requestBody = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url("http://app.jobs-portal.example/app.ashx?action=UpdateOrderByJson")
                .post(requestBody)
                .build();
        // enqueue returns at once and runs the call off the main thread; both callbacks then run
        // on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure, including the five-second read timeout, is only logged and no
                // message reaches the user.
                Log.i("--->", "" + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //注意该回调非UI线程，不能处理ui操作
                // 原则不跟界面打交
                if (response.isSuccessful()) {
                    // The body is read into a string here on the worker thread, so the UI runnable
                    // only parses text and never touches the network stream.
                    final String result = response.body().string();

                    // isAdded guards getActivity, which can return null if the fragment was
                    // detached while the request was pending. In that case the result is dropped.
                    if (isAdded()) getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoginReturnBean appBean =
                                    JSON.parseObject(result,
                                            LoginReturnBean.class);
                            Log.w("sssss", result);
                            // Code 1 counts as success: show a toast, clear the name and login
                            // flag, then open the login screen. Any other code shows the server's
                            // message.
                            if (appBean.getCode() == 1) {
                                Toast.makeText(getContext(), "注销", Toast.LENGTH_LONG).show();
                                sp.edit().putString("username", "").putBoolean("isLogin", false).apply();
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //此回调在UI线程中执行，更新界面
                                        Toast.makeText(getContext(), appBean.getMsg(), Toast.LENGTH_LONG).show();
                                    }
                                });
                            }

                        }
                    });

                } else {
                    // For a non-success HTTP status, the response is closed without reading the
                    // body, and a failure toast is shown if the fragment is still attached.
                    response.close();
                    if (isAdded()) getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //此回调在UI线程中执行，更新界面
                            Toast.makeText(getContext(), "登陆失败", Toast.LENGTH_LONG).show();
                        }
                    });

                }
            }
        });
    }
}
