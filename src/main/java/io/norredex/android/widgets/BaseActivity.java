/*
 * Base class for the app's activities. It publishes each lifecycle step (create, resume, pause,
 * stop, destroy) on a PublishSubject that other code can subscribe to. It adds itself to App in
 * onCreate and removes itself in onDestroy, and it reports resume and pause to MobclickAgent. It
 * also offers shared helpers for one reused loading dialog, short toasts, starting activities and
 * turning an error into a toast message.
 */
package io.norredex.android.widgets;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import io.reactivex.subjects.PublishSubject;
import io.norredex.android.App;
import io.norredex.android.consts.LifeCycleEvent;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.ApiException;
import io.norredex.android.utils.ToastUtils;

public class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showLoading and reused after that; the isShowing check keeps repeated
     * calls from showing it again while it is already up.
     */
    private LoadingDialog loadingDialog;

    /**
     * A PublishSubject delivers only the events emitted after a subscriber joins, so a subscriber
     * added after onCreate never sees CREATE.
     */
    public final PublishSubject<LifeCycleEvent.ActivityEvent> lifecycleSubject = PublishSubject.create();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(LifeCycleEvent.ActivityEvent.CREATE);
        App.addActivity(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the activity, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(LifeCycleEvent.ActivityEvent.RESUME);
        MobclickAgent.onResume(this);
    }

    public void showToast(String msg) {
        ToastUtils.show(App.instance, msg, Toast.LENGTH_SHORT);
    }

    public void showToast(int resid) {
        ToastUtils.show(App.instance, App.instance.getString(resid), Toast.LENGTH_SHORT);
    }

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing when no dialog has been created yet or it is already hidden, so it may be
        // called more often than showLoading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public <T extends Activity> void openActivity(Class<T> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void showError(Throwable e, @StringRes int msgId) {
        showError(e, getString(msgId));
    }

    public void showError(Throwable e, String defaultMsg) {
        // A null error, or one with an empty message, goes straight to defaultMsg. Otherwise the
        // message text picks the toast: ApiClient's two network codes share one fixed text, the
        // file-size code has its own text, and the string "500" uses defaultMsg. An ApiException
        // shows its own message, and any other error shows defaultMsg unless that is empty, in
        // which case nothing is shown.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            switch (e.getMessage()) {
                case ApiClient.ERROR_NO_NETWORK:
                case ApiClient.ERROR_REQUEST_FAILED:
                    showToast("请检查您的网络连接情况");
                    break;
                case ApiClient.ERROR_FILE_TOO_LARGE:
                    showToast("文件最大为5M");
                    break;
                case "500":
                    showToast(defaultMsg);
                    break;
                default:
                    if (e instanceof ApiException) {
                        showToast(!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : defaultMsg);
                    } else if (!TextUtils.isEmpty(defaultMsg)) {
                        showToast(defaultMsg);
                    }
                    break;
            }
        } else {
            showToast(defaultMsg);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleSubject.onNext(LifeCycleEvent.ActivityEvent.PAUSE);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleSubject.onNext(LifeCycleEvent.ActivityEvent.STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleSubject.onNext(LifeCycleEvent.ActivityEvent.DESTROY);
        // Pairs with App.addActivity in onCreate, so the activity leaves App's registry when it is
        // destroyed.
        App.removeActivity(this);
    }
}
