/*
 * Backs the wallet home screen. It holds the balance, address and list state that the layout binds
 * to, loads pages of transaction history from the wallet service, and reacts to app bar and list
 * scrolling. The base list model calls loadPage with a page number, and page 1 also reloads the
 * balance, so a refresh updates both. The app bar listener records whether the bar is fully
 * collapsed. The scroll listener reads that flag to expand the bar again when the list comes to
 * rest at its top. The popup menu leads to scanning, backup, password reset and logout.
 */
package io.norredex.android.viewmodel;

import android.Manifest;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;

import io.norredex.android.R;
import io.norredex.android.activity.ReceivingCodeActivity;
import io.norredex.android.activity.ResetPasswordActivity;
import io.norredex.android.activity.ScanCodeActivity;
import io.norredex.android.activity.TransactionActivity;
import io.norredex.android.activity.TransactionDetailActivity;
import io.norredex.android.activity.WalletBackupActivity;
import io.norredex.android.adapter.BaseBindingAdapter;
import io.norredex.android.api.WalletService;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.databinding.ItemTransactionBinding;
import io.norredex.android.fragment.HomeWalletFragment;
import io.norredex.android.manager.LogoutHelper;
import io.norredex.android.model.BalanceResult;
import io.norredex.android.model.ImportResult;
import io.norredex.android.model.Transaction;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.PermissionUtils;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.BaseListViewModel;

import java.util.List;

public class HomeWalletViewModel extends BaseListViewModel<Transaction> {

    /**
     * Rows asked for in each page. A page that returns exactly this many rows is taken to mean
     * more may follow.
     */
    private static final int PAGE_SIZE = 10;

    public ObservableField<String> balance;
    public ObservableField<String> walletAddress;
    public ObservableInt listState;

    private boolean isAtTop;
    private boolean isAppBarCollapsed;
    private HomeWalletFragment fragment;

    public static final int REQUEST_CAMERA_PERMISSION = 100;

    public HomeWalletViewModel(HomeWalletFragment fragment) {
        super(fragment);
        this.fragment = fragment;
        // This placeholder is shown until the first successful loadBalance replaces it.
        balance = new ObservableField<>("0.00000000");
        // The address is read from preferences once, here. The balance request and the history
        // request both send whatever this field then holds.
        walletAddress = new ObservableField<>(PrefUtils.getString(AppConstants.WALLET_ADDRESS));
        // Starts at 0, the same value loadPage sets when no items are held.
        listState = new ObservableInt(0);
    }

    /**
     * The offset is 0 when the bar is fully shown and grows more negative as the bar scrolls away.
     * The bar counts as collapsed only when the offset's magnitude equals the total scroll range.
     * For example, with a range of 300, an offset of -300 marks it collapsed, while -120 marks it
     * neither at top nor collapsed.
     */
    public AppBarLayout.OnOffsetChangedListener createOffsetChangedListener() {
        return new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Keeps the inherited atTop observable, which the layout uses, in step with the
                // local isAtTop flag.
                if (verticalOffset == 0) {
                    atTop.set(true);
                    isAtTop = true;
                } else {
                    atTop.set(false);
                    isAtTop = false;
                }
                isAppBarCollapsed = Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange();
            }
        };
    }

    public void openReceivingCode(View view) {
        fragment.openActivity(ReceivingCodeActivity.class);
    }

    public void openTransactions(View view) {
        fragment.openActivity(TransactionActivity.class);
    }

    /**
     * Builds the popup from R.menu.main, anchored at the tapped view, and handles each item in the
     * listener.
     */
    public void showMoreMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        popupMenu.getMenuInflater().inflate(R.menu.main, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.home_scan:
                        // The scanner opens only when camera permission is already held. Otherwise
                        // permission is requested, and the result returns to the fragment under
                        // REQUEST_CAMERA_PERMISSION.
                        if (PermissionUtils.hasPermission(activity, Manifest.permission.CAMERA)) {
                            fragment.openActivity(ScanCodeActivity.class);
                        } else {
                            PermissionUtils.requestPermission(fragment, REQUEST_CAMERA_PERMISSION, new String[]{Manifest.permission.CAMERA});
                        }
                        break;
                    case R.id.home_backup:
                        // Backup first asks for the password through PasswordVerifier. Only an
                        // onImported result goes on to the backup screen; cancelling does nothing.
                        new PasswordVerifier(activity, "备份钱包", new PasswordVerifier.ImportCallback() {
                            @Override
                            public void onImported(ImportResult result) {
                                WalletBackupActivity.start(activity, result);
                            }
                            @Override
                            public void onCancel() {
                            }
                        }).show();
                        break;
                    case R.id.home_reset:
                        activity.openActivity(ResetPasswordActivity.class);
                        break;
                    case R.id.home_exit:
                        // Logout clears the loading flag, then the stored session, and then asks
                        // the fragment to show wallet selection.
                        loading.set(false);
                        LogoutHelper.clearSession();
                        fragment.requestSelectWallet();
                        break;
                    default:
                        break;
                }
                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Fetches the balance on the IO scheduler and sets it on the main thread. The observer is tied
     * to the activity's lifecycle subject.
     */
    private void loadBalance() {
        ApiClient.createZxcService(WalletService.class)
                .getBalance(walletAddress.get())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<BalanceResult>>(activity.lifecycleSubject) {
                    @Override
                    public void onSuccess(RespRet<BalanceResult> respRet) {
                        balance.set(respRet.getData().getAmount());
                    }
                });
    }

    /**
     * The base list model calls this for each page. Page 1 also reloads the balance, so a refresh
     * from the top updates both.
     */
    @Override
    protected void loadPage(final int page) {
        if (page == 1) {
            loadBalance();
        }

        ApiClient.createZxcService(WalletService.class)
                .getTransactionHistory(walletAddress.get(), page, PAGE_SIZE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PageObserver<RespRet<List<Transaction>>>() {
                    @Override
                    public void onSuccess(RespRet<List<Transaction>> listRespRet) {
                        // The base PageObserver handling runs before the checks below.
                        super.onSuccess(listRespRet);
                        // Paging continues only after a full page. For example, 10 rows returned
                        // allows another request, while 7 rows ends paging.
                        setHasMore(listRespRet.getData().size() == PAGE_SIZE);
                        // Uses the count of all items held, not the size of this page: 3 when any
                        // item is held, otherwise 0.
                        listState.set(getItems().size() != 0 ? 3 : 0);
                    }

                    @Override
                    public int getTotal(RespRet<List<Transaction>> listRespRet) {
                        return 0;
                    }

                    @Override
                    public List<Transaction> extractList(RespRet<List<Transaction>> listRespRet) {
                        return listRespRet.getData();
                    }

                    // Returns the requested page to the base observer.
                    @Override
                    public int getPage() {
                        return page;
                    }
                });
    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<Transaction> items) {
        // Rows use item_transaction. Each binding gets the transaction at its position from this
        // model's items, and a tap opens that transaction's detail screen.
        return new BaseBindingAdapter(R.layout.item_transaction, items) {
            @Override
            public void bindItem(ViewDataBinding binding, int position) {
                ItemTransactionBinding transactionBinding = ((ItemTransactionBinding) binding);
                transactionBinding.setTransaction(HomeWalletViewModel.this.getItem(position));
            }

            @Override
            public void onItemClick(View v, int position) {
                super.onItemClick(v, position);
                TransactionDetailActivity.start(activity, HomeWalletViewModel.this.getItem(position));
            }
        };
    }

    /**
     * Once scrolling stops, the app bar expands again if three things hold: the first row is fully
     * visible, the list holds more items than are fully shown, and the bar was collapsed.
     */
    public RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast requires the RecyclerView to use a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                    // The number of fully visible rows. For example, rows 0 to 4 give 5.
                    int visibleCount = lastVisible - firstVisible + 1;
                    // For example, rows 0 to 4 fully visible with 12 items held and the bar
                    // collapsed expands the bar. With only 5 items held, the count is not smaller
                    // than the list, so nothing changes.
                    if (firstVisible == 0 && visibleCount < getItems().size()
                            && isAppBarCollapsed) {
                        fragment.setAppBarExpanded(true);
                    }
                }
            }
        };
    }
}
