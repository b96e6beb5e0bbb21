/*
 * Base class for the app's fragments. Each lifecycle callback pushes the matching event onto a
 * PublishSubject, and when logging is on it also writes the class name through Timber. Resume and
 * pause report the start and end of a page to MobclickAgent under the fragment's simple class
 * name. A subclass inflates a data-binding layout through inflate, which stores the root that
 * onCreateView then returns. The loading and error helpers forward to the host only when it is a
 * BaseActivity; the toasts use App.instance.
 */
package io.norredex.android.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.subjects.PublishSubject;
import io.norredex.android.App;
import io.norredex.android.consts.LifeCycleEvent;
import io.norredex.android.utils.ToastUtils;

public class BaseFragment extends Fragment {
    /**
     * onCreateView returns this as it stands, so it must be set, for example through inflate,
     * before super.onCreateView runs, or the fragment has no view.
     */
    protected View rootView;
    /**
     * Holds the last value given to setUserVisibleHint; it is false until the first call.
     */
    private boolean userVisible;
    /**
     * Set on attach by casting the host, so attaching to a host that is not a BaseActivity throws
     * ClassCastException.
     */
    protected BaseActivity activity;
    /**
     * Off by default; every Timber call below is skipped until setLogEnabled(true) is called.
     */
    private boolean logEnabled = false;

    public final PublishSubject<LifeCycleEvent.FragmentEvent> lifecycleSubject = PublishSubject.create();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.ATTACH);
        activity = (BaseActivity) context;
        if(logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.ATTACH);
        this.activity = (BaseActivity) activity;
        if(logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.CREATE);
        if(logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.CREATE_VIEW);
        if(logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
        // Nothing is inflated here; the value is whatever a subclass stored in rootView.
        return rootView;
    }

    protected <T extends ViewDataBinding> T inflate(int layoutId, ViewGroup container) {
        // Inflates with the host activity's inflater without attaching to container, which still
        // supplies the layout params.
        T binding = DataBindingUtil.inflate(LayoutInflater.from(getActivity()), layoutId, container, false);
        rootView = binding.getRoot();
        return binding;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.ACTIVITY_CREATED);
        if(logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
    }

    public void showLoading() {
        // Does nothing when getActivity() is null, as it is when detached, or when the host is
        // another kind of activity; hideLoading works the same way.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading();
        }
    }

    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.START);
        if(logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.RESUME);
        // Paired with onPageEnd in onPause; both use the same simple class name as the page key.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        if (logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (logEnabled){
            // Logs the class name together with the new hidden state, true or false.
            timber.log.Timber.d("%s %s", this.getClass().getSimpleName(), String.valueOf(hidden));
        }
    }

    public void showToast(String msg) {
        ToastUtils.show(App.instance, msg, Toast.LENGTH_SHORT);
    }

    public void showToast(int resid) {
        ToastUtils.show(App.instance, App.instance.getString(resid), Toast.LENGTH_SHORT);
    }

    public <T extends Activity> void openActivity(Class<T> clazz) {
        // Calls getActivity() directly, so calling this while detached throws
        // NullPointerException.
        getActivity().startActivity(new Intent(getActivity(), clazz));
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only stored here; isUserVisible is the only reader in this class.
        this.userVisible = isVisibleToUser;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    public void showError(Throwable e, @StringRes int msgId) {
        // Both overloads forward to BaseActivity.showError, and the string resource is only looked
        // up when the host is a BaseActivity.
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showError(e, getString(msgId));
    }

    public void showError(Throwable e, String defaultMsg) {
        if (getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).showError(e, defaultMsg);
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.PAUSE);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        if (logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.STOP);
        if(logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.DESTROY_VIEW);
        if(logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.DESTROY);
        if(logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        lifecycleSubject.onNext(LifeCycleEvent.FragmentEvent.DETACH);
        if(logEnabled) {
            timber.log.Timber.d(this.getClass().getSimpleName());
        }
    }
}
