/*
 * Drives the user-search screen. It holds the typed keyword and the clear button's visibility as
 * bindable fields, and starts a search from the search button or from the keyboard's search
 * action. A search empties the current items, then loadPage asks UserService for users matching
 * the keyword on the io scheduler and hands the reply to a SearchUsersObserver on the main thread.
 * Each row binds a SearchUser and opens EmployeeActivity when that user may be viewed. The row's
 * apply button sends an authorization request, and on success it marks the row as applied.
 */
package io.norredex.android.viewmodel;

import android.annotation.SuppressLint;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.norredex.android.R;
import io.norredex.android.activity.EmployeeActivity;
import io.norredex.android.activity.SearchActivity;
import io.norredex.android.adapter.BaseBindingAdapter;
import io.norredex.android.api.UserService;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.databinding.ItemSearchBinding;
import io.norredex.android.model.AuthResult;
import io.norredex.android.model.SearchUser;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.ToastUtils;
import io.norredex.android.widgets.BaseListViewModel;

import java.util.List;

public class SearchViewModel extends BaseListViewModel<SearchUser> {
    /**
     * Expected page length: SearchUsersObserver treats a reply of exactly this many users as a
     * sign that more may follow.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Starts empty, so doSearch only shows a prompt toast until some text is entered.
     */
    public ObservableField<String> keyword = new ObservableField<>("");
    /**
     * Changed by the text watcher and by onClearClick; it starts hidden to match the empty
     * keyword.
     */
    public ObservableBoolean clearVisible = new ObservableBoolean(false);

    SearchActivity activity;

    public SearchViewModel(SearchActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void onSearchClick(View view) {
        doSearch();
    }

    public void onBackClick(View view) {
        activity.finish();
    }

    public void onClearClick(View view) {
        // Resets the keyword without starting a search, so the results already listed stay in
        // place.
        keyword.set("");
        clearVisible.set(false);
    }

    public TextView.OnEditorActionListener getEditorActionListener() {
        return new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for any other action
                // lets the default handling run.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    doSearch();
                    handled = true;
                }
                return handled;
            }
        };
    }

    public TextViewBindingAdapter.AfterTextChanged getTextWatcher() {
        return new TextViewBindingAdapter.AfterTextChanged() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed before the test, so text made only of spaces keeps the clear
                // button hidden.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    clearVisible.set(false);
                } else {
                    clearVisible.set(true);
                }
            }
        };
    }

    private void doSearch() {
        // A null or empty keyword only shows a toast asking for a keyword; nothing is cleared or
        // requested.
        if (TextUtils.isEmpty(keyword.get())) {
            ToastUtils.show(activity, "请输入关键字");
        } else {
            // Old results are removed and the adapter is notified before the request, so the list
            // is empty while the first page loads and a new keyword never adds to earlier results.
            getItems().clear();
            notifyDataChanged();
            loadPage(1);
        }
    }

    @Override
    protected void loadPage(final int page) {
        // Only the first page calls showLoading; SearchUsersObserver.onSuccess calls hideLoading
        // for every page it receives.
        if(page==1) {
            activity.showLoading();
        }
        // The request carries only the keyword, and page reaches the observer, which reports it
        // through getPage. Network work runs on the io scheduler and the observer runs on the main
        // thread, where it may touch views.
        ApiClient.createApiService(UserService.class).searchUsers(keyword.get())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchUsersObserver(this, page));
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<SearchUser> list) {
        return new BaseBindingAdapter(R.layout.item_search, list) {
            @Override
            public void bindItem(ViewDataBinding binding, int position) {
                // The item is looked up in the view model's list by position, and the click
                // listener captures this same object, so applyForAuth updates the model shown in
                // this row.
                final SearchUser searchModel = SearchViewModel.this.getItem(position);
                searchModel.updateShow();
                ((ItemSearchBinding) binding).setUser(searchModel);
                ((ItemSearchBinding) binding).applyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyForAuth(searchModel);
                    }
                });
            }

            @Override
            public void onItemClick(View view, int position) {
                super.onItemClick(view, position);
                // When the user may not be viewed, the tap gets only the base adapter's handling;
                // otherwise the numeric id is passed on as a string.
                if (SearchViewModel.this.getItem(position).isCanViewUserInfo()) {
                    EmployeeActivity.launch(activity, String.valueOf(SearchViewModel.this.getItem(position).getId()));
                }
            }
        };
    }

    /**
     * The Disposable returned by subscribe is not kept, and this annotation silences the lint
     * check for that.
     */
    @SuppressLint("CheckResult")
    public void applyForAuth(final SearchUser searchModel) {
        activity.showLoading();
        ApiClient.createApiService(UserService.class)
                .getAuthApplication(String.valueOf(searchModel.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RespRet<AuthResult>>() {
                    @Override
                    public void accept(RespRet<AuthResult> authResultRespRet) throws Exception {
                        activity.hideLoading();
                        // Success is judged by the status field of the response body being 200;
                        // any other value only shows a failure toast and leaves the row unchanged.
                        if (authResultRespRet.getStatus() == 200) {
                            ToastUtils.show(activity, "申请发送成功");
                            // Marking the model as applied and then notifying redraws the row from
                            // its new state without repeating the search.
                            searchModel.setIs_auth(AppConstants.AUTH_STATUS_APPLIED);
                            notifyDataChanged();
                        } else {
                            ToastUtils.show(activity, "申请发送失败，请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // When the request itself fails, the error and a fallback text go to
                        // activity.showError, which chooses the message to show.
                        activity.hideLoading();
                        activity.showError(e, "申请发送失败，请稍后重试");
                    }
                });
    }
}
