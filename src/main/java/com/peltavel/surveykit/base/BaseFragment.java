/*
 * Base for the app's fragments that builds the view in a fixed order inside onCreateView:
 * createViewDataBind, then initView, init and initData, with layouts scaled to a 1024dp design
 * width. It also offers child-fragment switching in a container set by setFragmentResId, and one
 * reused toast shared by every fragment. Further helpers launch activities through the host and
 * provide click listeners that can drop repeated taps.
 */
package com.peltavel.surveykit.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseFragment extends Fragment implements CustomAdapt {
    public Context context;
    private int resId;
    public final String TAG = getClass().getSimpleName();
    private Fragment currentFragment;
    /**
     * Static, so all fragments share one Toast, and a new message replaces the one on screen
     * instead of queueing.
     */
    private static Toast toast;
    /**
     * Set in onCreateView by casting the host, so these fragments must be hosted by a
     * BaseActivity.
     */
    public BaseActivity fragmentActivity;


    public abstract View createViewDataBind(LayoutInflater layoutInflater, ViewGroup container);

    public abstract void initView();//初始化控件


    public abstract void initData(Context context);//初始化数据

    public abstract void init();//初始化

    /**
     * Passes a click on only if at least 1000 ms have passed since the last accepted click.
     * lastClickTime starts at 0, so the first click always passes. Clicks at t and t+600 ms run
     * once, and a third click at t+1000 ms runs again.
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {//防止重复点击
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime;


        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        public abstract void onSingleClick(View v);
    }

    /**
     * Passes every click straight through, without throttling.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {

        public OnMultiClickListener() {
        }

        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }

        public abstract void onMultiClick(View v);
    }


    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 1024.0F;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView, init and initData all run before onCreateView returns, so getView is still
        // null inside them and they must work on the inflated bindings.
        fragmentActivity = (BaseActivity) getActivity();
        View view = createViewDataBind(inflater, container);
        initView(); //控件初始化
        init();
        initData(context);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 设置fragment容器id
     *
     * @param resId
     */
    public void setFragmentResId(int resId) {
        this.resId = resId;
    }

    /**
     * Empty body with no super call, so nothing is written to outState here.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
    }

    /**
     * 切换fragment
     *
     * @param frag fragment实体类
     * @param tag  显示标记
     */
    public void switchFragment(Fragment frag, String... tag) {

        String name = null;
        if (tag != null && tag.length >= 1) name = tag[0];
        // Uses the child fragment manager, so the resId container must be inside this fragment's
        // view.
        FragmentManager mFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (currentFragment != null) {
            if (frag.isAdded()) {
                transaction.hide(currentFragment).show(frag);
            } else {
                transaction.hide(currentFragment).add(resId, frag, name);
            }
        } else {
            transaction.add(resId, frag, name);
        }
        transaction.commit();
        currentFragment = frag;
    }

    /**
     * 展示toast信息
     *
     * @param message
     */
    public void showToast(String message) {
        try {
            // Created with the context of the first fragment that shows a toast; after that, only
            // its text changes.
            if (toast == null) {
                toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        } catch (Exception e) {
            //解决在子线程中调用Toast的异常情况处理
            e.printStackTrace();
            // If showing fails, as on a thread without a looper, a new toast is shown from the main
            // looper and the calling thread goes on.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 打开另外一个界面
     *
     * @param cls
     */
    public void doActivity(Class<?> cls) {
        // Uses the host saved in onCreateView, while doActivityContent calls getActivity at call
        // time.
        Intent intent = new Intent(fragmentActivity, cls);
        startActivity(intent);
    }

    /**
     * 传递数据的跳转
     */
    public void doActivityContent(Class<?> cls, String content) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtra("content", content);
        startActivity(intent);
    }
}
