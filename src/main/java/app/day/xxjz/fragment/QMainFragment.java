/*
 * Builds the home screen: a banner header inside a scroll view whose action bar fades in as the
 * page scrolls, a row of tiles that each open an activity, and a list filled from a network
 * request. onCreateView finds the views and builds one OkHttp client, then calls initRecyclerView,
 * initData and init in that order. initData posts a JSON body asynchronously; back on the main
 * thread it appends the returned items to workListBeans and builds the list adapter through
 * initAdapter. Tapping an item opens the detail activity, and when the "login" preferences mark
 * the user as logged in, recordJobClick first sends a second request. A terms dialog is shown on
 * the first run only.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.day.xxjz.R;
import app.day.xxjz.activity.JzxqActivity;
import app.day.xxjz.activity.Type1Activity;
import app.day.xxjz.activity.Type2Activity;
import app.day.xxjz.activity.TypeActivity;
import app.day.xxjz.activity.TypeJskzActivity;
import app.day.xxjz.activity.UserHttpsActivity;
import app.day.xxjz.adpater.ImageTitleAdapter;
import app.day.xxjz.adpater.WNTJAdpater;
import app.day.xxjz.bean.DataBean;
import app.day.xxjz.bean.JobClickBean;
import app.day.xxjz.bean.WorkListReturnBean;
import app.day.xxjz.bean.workListBean;
import app.day.xxjz.service.ActionBarClickListener;
import app.day.xxjz.util.MyDialog;
import app.day.xxjz.util.TranslucentScrollView;
import app.day.xxjz.widget.TranslucentActionBar;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 首页
 */
public class QMainFragment extends Fragment implements View.OnClickListener, ActionBarClickListener, TranslucentScrollView.TranslucentChangedListener {

    /**
     * Banner at the top of the scroll view; init also gives it to the scroll view as the view that
     * zooms when the page is pulled.
     */
    private Banner zoomView;//头视图
    private TranslucentActionBar actionBar;//toolview
    private TranslucentScrollView translucentScrollView;//scrollView
    /**
     * Built only in initAdapter after the list request succeeds, so it is null until then.
     */
    private WNTJAdpater typeWorkAdpater;

    /**
     * Tiles and shortcuts; each one uses this fragment as its click listener and is routed in
     * onClick by view id.
     */
    private LinearLayout lay_rm;
    private LinearLayout lay_qyzz;
    private LinearLayout lay_xyzp;
    private LinearLayout lay_cdpf;
    private LinearLayout lyksrz;
    private LinearLayout ly_xyzp;
    private LinearLayout ly_qyzz;

    /**
     * Items shown in the list. The list is created empty in onCreateView and appended to on each
     * successful response. The item click handler reads it by position, so adapter positions index
     * straight into it.
     */
    List<workListBean.DataBean> workListBeans;
    /**
     * One client per created view, shared by initData and recordJobClick, with a five-second read
     * timeout.
     */
    public OkHttpClient client;
    /**
     * The "login" preferences: item clicks read isLogin and userId from them, and the first-run
     * dialog writes isRead to them.
     */
    SharedPreferences sp;


    RecyclerView recyclerView;

    public QMainFragment() {
        // Required empty public constructor

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = LayoutInflater.from(getContext()).inflate(R.layout.frag_q_main, container, false);
        actionBar = v.findViewById(R.id.actionbar);
        zoomView = v.findViewById(R.id.banner);
        // The banner content comes from DataBean.getTestData, not from the request made in
        // initData.
        zoomView.setAdapter(new ImageTitleAdapter(DataBean.getTestData()));
        zoomView.setIndicator(new CircleIndicator(getContext()));
        zoomView.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
        // The indicator sits at the right, with the library's default right margin and a 12 dp
        // bottom margin converted to pixels.
        zoomView.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, (int) BannerUtils.dp2px(12)));
        zoomView.addBannerLifecycleObserver(this);//关联生命周期
        translucentScrollView = v.findViewById(R.id.pullzoom_scrollview);

        lay_rm = v.findViewById(R.id.lay_rm);
        lay_rm.setOnClickListener(this);
        lay_qyzz = v.findViewById(R.id.lay_qyzz);
        lay_qyzz.setOnClickListener(this);
        lay_xyzp = v.findViewById(R.id.lay_xyzp);
        lay_xyzp.setOnClickListener(this);
        lyksrz = v.findViewById(R.id.ly_ksrz);
        lyksrz.setOnClickListener(this);
        ly_qyzz = v.findViewById(R.id.ly_qyzz);
        ly_qyzz.setOnClickListener(this);
        ly_xyzp = v.findViewById(R.id.ly_xyzp);
        ly_xyzp.setOnClickListener(this);


        lay_cdpf = v.findViewById(R.id.lay_cdpf);
        lay_cdpf.setOnClickListener(this);

        // Must be built before initData below, which enqueues its request on this client.
        client = new OkHttpClient.Builder()
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        workListBeans = new ArrayList<>();

        // Must be read before any list item can be tapped, since the click handler uses it.
        sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
        recyclerView = v.findViewById(R.id.recycler_view1);

        // Order matters: initRecyclerView sets the layout manager while the adapter is still null,
        // initData starts the request that later attaches the adapter, and init wires the action
        // bar to the scroll view.
        initRecyclerView();
        initData();
        init();

        // A separate "share" preferences file holds the first-run flag, which defaults to true
        // when absent.
        SharedPreferences mGlobalVariable = getActivity().getSharedPreferences("share", Context.MODE_PRIVATE);
        boolean isFirstRun = mGlobalVariable.getBoolean("isFirstRun", true);

        SharedPreferences.Editor sharedata = mGlobalVariable.edit();

        // The flag is cleared as soon as the dialog is shown, not when the user answers, so the
        // dialog appears once even if it is declined. commit writes synchronously on the main
        // thread.
        if (isFirstRun) {
            showTestDialog();//第一次运行
            sharedata.putBoolean("isFirstRun", false);
            sharedata.commit();//提交当前数据
        }


        return v;
    }

    @Override
    public void onClick(View view) {
        // Several ids open the same activity: lay_qyzz, lay_cdpf and ly_ksrz open Type2Activity,
        // and lay_xyzp and ly_qyzz open Type1Activity. Ids with no case do nothing.
        switch (view.getId()) {
            case R.id.lay_rm:
                startActivity(new Intent(getContext(), TypeJskzActivity.class));
                break;
            case R.id.lay_qyzz:
                startActivity(new Intent(getContext(), Type2Activity.class));
                break;
            case R.id.lay_xyzp:
                startActivity(new Intent(getContext(), Type1Activity.class));
                break;
            case R.id.lay_cdpf:
                startActivity(new Intent(getContext(), Type2Activity.class));
                break;

            case R.id.ly_qyzz:
                startActivity(new Intent(getContext(), Type1Activity.class));
                break;

            case R.id.ly_xyzp:
                startActivity(new Intent(getContext(), TypeActivity.class));
                break;

            case R.id.ly_ksrz:
                startActivity(new Intent(getContext(), Type2Activity.class));
                break;
        }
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
        actionBar.setData("首页", 0, null, 0, null, null);
        actionBar.setNeedTranslucent();
        // Passes the system status bar height, or 0 when the platform defines none.
        actionBar.setStatusBarHeight(getStatusBarHeight());
        // The scroll view reports alpha changes back to onTranslucentChanged and fades actionBar
        // toward the color set below.
        translucentScrollView.setTranslucentChangedListener(this);//关联
        translucentScrollView.setTransView(actionBar);//透明view
        translucentScrollView.setTransColor(getResources().getColor(R.color.color_53b8ff));
        translucentScrollView.setPullZoomView(zoomView);
    }


    @Override
    public void onTranslucentChanged(int alpha) {
        // An alpha of 48 hides the title and 49 shows it, so the title appears only once the bar
        // has faded in past that threshold.
        actionBar.tvTitle.setVisibility(alpha > 48 ? View.VISIBLE : View.GONE);

    }

    /**
     * Both side callbacks are left empty, so taps on them do nothing here.
     */
    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    //单个的RecyclerView
    private void initRecyclerView() {

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the outer TranslucentScrollView does the scrolling and drives
        // the fade.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        // typeWorkAdpater is still null here; the real adapter is attached in the response
        // handler.
        recyclerView.setAdapter(typeWorkAdpater);
    }

    private void initData() {


        // Requests page 1 of channel 1 with a limit of 1000, so one call fetches the whole list
        // and no further pages are requested.
        WorkListReturnBean beanretun = new WorkListReturnBean();

        beanretun.setChannelId(1);
        beanretun.setPage(1);
        beanretun.setLimit(1000);


        String json = new Gson().toJson(beanretun);

        Log.w("json", json);


        // FormBody.create is the inherited RequestBody.create, so this sends the Gson output as a
        // raw JSON body, not as form fields.
        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request request1 = new Request.Builder()
                .url("http://app.backend.example/app.ashx?action=GetCommonListByJson")
                .post(body)
                .build();

        // The callbacks run on an OkHttp worker thread. Failures are only logged, so the list
        // stays empty.
        client.newCall(request1).enqueue(new Callback() {//异步方法
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("--->", "" + e.toString());
            }


            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {

                    // The body is read here on the worker thread; only the parsed result is
                    // handled on the main thread.
                    final String result = response.body().string();
                    // 子线程中操作的代码
                    Log.w("成功！", result);
                    // isAdded guards against the fragment having been detached while the request
                    // ran, in which case getActivity would return null. Views and the list are
                    // changed only on the UI thread.
                    if (isAdded()) getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            workListBean listBean = JSON.parseObject(result, workListBean.class);
                            Log.w("请求数据", JSON.toJSONString(listBean));
                            // Each item gets its index within this response as its position (the
                            // third item gets 2) and is then appended to workListBeans.
                            for (int i = 0; i < listBean.getData().size(); i++) {
                                listBean.getData().get(i).setPostion(i);
                                workListBeans.add(listBean.getData().get(i));
                            }
                            // Each success builds a new adapter over the shared list, then
                            // attaches and refreshes it.
                            initAdapter();

                            recyclerView.setAdapter(typeWorkAdpater);
                            typeWorkAdpater.notifyDataSetChanged();
                        }
                    });
                } else {
                    // The unread body is closed on this path, and a long toast is shown if the
                    // fragment is still added.
                    response.close();
                    if (isAdded()) getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), "登陆失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }


    private void initAdapter() {
        Log.w("workListBeans", JSON.toJSONString(workListBeans));
        // The adapter wraps workListBeans itself, so later appends to that list show up after a
        // notify.
        typeWorkAdpater = new WNTJAdpater(R.layout.item_x_wntj, workListBeans, getContext());
        typeWorkAdpater.openLoadAnimation();
        // The second call selects the scale-in animation.
        typeWorkAdpater.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        typeWorkAdpater.setNewData(workListBeans);
        typeWorkAdpater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Both branches open the detail activity with the item id and IsOpen set to 1.
                // Only a logged-in user also triggers recordJobClick, with userId defaulting to 0
                // if none was stored. Exceptions, such as a position outside the list, are only
                // logged.
                if (sp.getBoolean("isLogin", false)) {//判断登陆


                    try {
                        recordJobClick(sp.getInt("userId", 0), workListBeans.get(i).getId());
                        startActivity(new Intent(getContext(), JzxqActivity.class)
                                .putExtra("id", workListBeans.get(i).getId())
                                .putExtra("IsOpen", 1));
                    } catch (Exception e) {
                        Log.w("e", e.getMessage());
                    }
                } else {
                    try {
                        startActivity(new Intent(getContext(), JzxqActivity.class)
                                .putExtra("id", workListBeans.get(i).getId())
                                .putExtra("IsOpen", 1));
                    } catch (Exception e) {
                        Log.w("e", e.getMessage());
                    }


                }


            }
        });

        typeWorkAdpater.setPreLoadNumber(1);
    }


    /**
     * Posts channel 4 with the user id in the Id field and the job id, without waiting for a
     * result. The screen does not change on success or on a network failure; a non-success status
     * shows a toast if the fragment is still added.
     */
    private void recordJobClick(int userId, int id) {
        JobClickBean beanretun = new JobClickBean();
        beanretun.setChannelId(4);
        beanretun.setId(userId);
        beanretun.setJobId(id);

        String json = new Gson().toJson(beanretun);

        Log.w("json", json);


        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        Request request1 = new Request.Builder()
                .url("http://app.backend.example/app.ashx?action=UpdateOrderByJson")
                .post(body)
                .build();

        client.newCall(request1).enqueue(new Callback() {//异步方法
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("--->", "" + e.toString());
            }


            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                if (response.isSuccessful()) {

                    // The body is read and logged only; nothing on screen changes.
                    final String result = response.body().string();
                    // 子线程中操作的代码
                    Log.w("扣费成功！", result);
                } else {
                    response.close();
                    if (isAdded()) getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(getContext(), "请求失败", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });

    }


    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is missing, and result then stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    private void showTestDialog() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.user_mast_know1, null);
        final MyDialog builder = new MyDialog(getContext(), 0, 0, v,
                R.style.MyDialog);
        // Not cancelable, so closing the dialog is left to its two buttons.
        builder.setCancelable(false);

        Button btn_no_xian_ss;
        Button btn_yes_xiaxian_ss;
        TextView user_http;
        TextView user_hide;
        btn_no_xian_ss = v.findViewById(R.id.btn_no_xian_ss);
        btn_yes_xiaxian_ss = v.findViewById(R.id.btn_yes_xiaxian_ss);
        user_http = v.findViewById(R.id.user_http);
        user_hide = v.findViewById(R.id.user_hide);
        btn_no_xian_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining only closes the dialog. Nothing is stored, and the first-run flag was
                // already cleared before the dialog was shown.
                builder.dismiss();
            }
        });

        btn_yes_xiaxian_ss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting stores isRead=1 in the "login" preferences, written asynchronously
                // through apply.
                sp.edit().putInt("isRead", 1).apply();
                builder.dismiss();
            }
        });

        // The two text links open UserHttpsActivity with tag 1 or tag 2 while the dialog stays
        // open.
        user_http.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), UserHttpsActivity.class).putExtra("tag",1));
            }
        });

        user_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), UserHttpsActivity.class).putExtra("tag",2));
            }
        });

        builder.show();
    }
}
