/*
 * Loads the signed-in user's messages from the user service, ten per page, and shows them in a
 * RecyclerView whose row layout depends on each message. A row is an applicant tip when the
 * current user sent the application; otherwise its authState picks either an agree/deny layout or
 * an agreed or denied tip. Agree and deny clicks go from the row's holder through OnActionListener
 * to a status update request. When that request returns success, the view model writes the action
 * into the shared message list and calls notifyDataChanged. A scroll listener sets hasMore back to
 * true when the list rests at its top.
 */
package io.norredex.android.viewmodel;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.norredex.android.R;
import io.norredex.android.activity.EmployeeActivity;
import io.norredex.android.activity.MessageActivity;
import io.norredex.android.api.UserService;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.databinding.ItemMessageAuthBinding;
import io.norredex.android.databinding.ItemMessageAuthTipBinding;
import io.norredex.android.databinding.MessageApplyTipBinding;
import io.norredex.android.model.AuthStatus;
import io.norredex.android.model.Message;
import io.norredex.android.model.MessageList;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.utils.ToastUtils;
import io.norredex.android.widgets.BaseListViewModel;

import java.util.List;

public class MessageViewModel extends BaseListViewModel<Message> {
    private static final int PAGE_SIZE = 10;
    private MessageActivity activity;
    /**
     * Starts true; in this class only the scroll listener writes it, and only ever to true.
     */
    public ObservableBoolean hasMore;
    public ObservableInt page;

    public MessageViewModel(MessageActivity activity) {
        super(activity);
        this.activity = activity;
        hasMore = new ObservableBoolean(true);
        page = new ObservableInt(0);
    }

    @Override
    protected void loadPage(int pageIndex) {
        // The request runs on the io scheduler and its result arrives on the main thread. The user
        // id is read from preferences at call time. The anonymous PageObserver gets three
        // accessors over one response: the total count, this page's rows and the page index.
        ApiClient.createApiService(UserService.class).getMessages(PrefUtils.getString(AppConstants.USER_ID), pageIndex, PAGE_SIZE)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PageObserver<RespRet<MessageList>>() {
            @Override
            public int getTotal(RespRet<MessageList> messageListRespRet) {
                // Reads the count field of the response data, which is separate from the rows
                // list; both accessors assume getData() is non-null.
                return messageListRespRet.getData().getCount();
            }

            @Override
            public List<Message> extractList(RespRet<MessageList> messageListRespRet) {
                return messageListRespRet.getData().getList();
            }

            @Override
            public int getPage() {
                // Returns loadPage's own argument, so each observer reports the page its own
                // request asked for, even if another load starts before it answers.
                return pageIndex;
            }
        });

    }

    @Override
    protected RecyclerView.Adapter createAdapter(List<Message> dataList) {
        // The listener closes over dataList, the same list the adapter holds, so the authState
        // written below is what the adapter reads when it rebinds.
        return new MessageAdapter(dataList, new OnActionListener() {
            @Override
            public void onAction(int messageIdx, int action) {
                // Nothing hides this indicator except onSuccess and onError, so each of those two
                // callbacks must do it.
                activity.showLoading();
                // messageIdx is the bound adapter position and is used directly as an index into
                // dataList to find the authorization id.
                ApiClient.createApiService(UserService.class).updateAuthorizationStatus(dataList.get(messageIdx).getAuthorization_id(), action)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<RespRet<AuthStatus>>() {
                    @Override
                    public void onSuccess(RespRet<AuthStatus> respRet) {
                        activity.hideLoading();
                        if (respRet.getData() != null) {
                            // Status 1 is the only outcome treated as success. Any other status,
                            // like a null data body, shows a failure toast and leaves the row as
                            // it was.
                            switch (respRet.getData().getStatus()) {
                                case 1:
                                    ToastUtils.show(activity, "操作成功");
                                    // The action code becomes the message's authState, which is
                                    // also its view type. 2 maps to TYPE_AGREED_TIP and 3 to
                                    // TYPE_DENIED_TIP, so after the refresh the row swaps from the
                                    // button layout to the tip layout.
                                    dataList.get(messageIdx).setAuthState(action);
                                    notifyDataChanged();
                                    break;
                                default:
                                    ToastUtils.show(activity, "操作失败，请稍后重试");
                            }
                        } else {
                            ToastUtils.show(activity, "操作失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Base handling runs first, then the indicator is hidden so a network
                        // failure does not leave it on screen.
                        super.onError(e);
                        activity.hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                    }
                });
            }
        });
    }

    public RecyclerView.OnScrollListener createScrollListener() {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast requires the RecyclerView to use a LinearLayoutManager or a subclass;
                // any other manager throws ClassCastException here.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only fully visible rows count. With none fully visible, both calls return
                    // RecyclerView.NO_POSITION, so first is not 0 and nothing changes.
                    int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                    int last = layoutManager.findLastCompletelyVisibleItemPosition();
                    // This is the gap between the first and last fully visible positions. Example:
                    // rows 0 to 4 fully visible gives 4; with 10 items loaded, 4 < 10 and hasMore
                    // becomes true.
                    int visibleCount = last - first;
                    if (first == 0 && visibleCount < getItems().size()) {
                        hasMore.set(true);
                    }
                }
            }
        };

    }

    /**
     * Callback from a row's agree or deny button: messageIdx is the row's bound position, and
     * action is the status constant for the pressed button.
     */
    public interface OnActionListener {
        void onAction(int messageIdx, int action);
    }

    class MessageAdapter extends RecyclerView.Adapter {
        /**
         * These values must equal the authState codes, because getItemViewType returns authState
         * unchanged for every message the current user did not apply for; 4 is reached only
         * through the applicant check.
         */
        final int TYPE_AUTH = 1;
        final int TYPE_AGREED_TIP = 2;
        final int TYPE_DENIED_TIP = 3;
        final int TYPE_APPLY = 4;

        List<Message> messages;
        OnActionListener listener;
        String currentUserId;

        public MessageAdapter(List<Message> items, OnActionListener listener) {
            this.messages = items;
            this.listener = listener;
            // Read once here, so rows keep comparing against the user id that was stored when the
            // adapter was created.
            this.currentUserId = PrefUtils.getString(AppConstants.USER_ID);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder target = null;
            switch (viewType) {
                case TYPE_AUTH:
                    ItemMessageAuthBinding authBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.item_mesasge_auth, parent, false);
                    target = new AuthHolder(authBinding);
                    break;
                case TYPE_AGREED_TIP:
                case TYPE_DENIED_TIP:
                    ItemMessageAuthTipBinding tipBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.item_mesasge_auth_tip, parent, false);
                    target = new AuthTipHolder(tipBinding);
                    break;
                case TYPE_APPLY:
                    MessageApplyTipBinding applyTipBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.item_mesasge_apply_tip, parent, false);
                    target = new ApplyTipHolder(applyTipBinding);
                    break;
            }
            return target;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Switches on getItemViewType again so each holder is cast to the class that
            // onCreateViewHolder built for the same type.
            switch (getItemViewType(position)) {
                case TYPE_AUTH:
                    AuthHolder authHolder = (AuthHolder) holder;
                    authHolder.binding.setMessage(messages.get(position));
                    // The agree and deny buttons read the position back as the message index.
                    authHolder.binding.setPosition(position);
                    authHolder.binding.executePendingBindings();
                    break;
                case TYPE_AGREED_TIP:
                case TYPE_DENIED_TIP:
                    AuthTipHolder tipHolder = (AuthTipHolder) holder;
                    tipHolder.binding.setMessage(messages.get(position));
                    tipHolder.binding.executePendingBindings();
                    break;
                case TYPE_APPLY:
                    ApplyTipHolder applyTipHolder = (ApplyTipHolder) holder;
                    applyTipHolder.binding.setMessage(messages.get(position));
                    applyTipHolder.binding.executePendingBindings();
                    break;

            }
        }

        @Override
        public int getItemCount() {
            if (messages == null) return 0;
            return messages.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The applicant id goes through String.valueOf so it can be compared with the string
            // id from preferences. The applicant check wins over any authState.
            if (messages != null && messages.size() > 0) {
                // 当前用户自己发起的申请显示为申请提示，其余按授权状态区分
                if (String.valueOf(messages.get(position).getApplyer_user_id())
                        .equals(currentUserId)) {
                    return TYPE_APPLY;
                }
                return messages.get(position).getAuthState();
            }
            // Reached only with a null or empty list; getItemCount is 0 then, so RecyclerView does
            // not ask for a type.
            return super.getItemViewType(position);
        }

        private class AuthTipHolder extends RecyclerView.ViewHolder {
            private ItemMessageAuthTipBinding binding;

            private AuthTipHolder(ItemMessageAuthTipBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        private class ApplyTipHolder extends RecyclerView.ViewHolder {
            private MessageApplyTipBinding binding;

            private ApplyTipHolder(MessageApplyTipBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // The message is read from the binding at click time rather than captured here, so
                // a recycled holder opens the authorizer of the message it currently shows.
                binding.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EmployeeActivity.launch(activity, binding.getMessage().getAuthorizer_user_id());
                    }
                });
            }
        }

        private class AuthHolder extends RecyclerView.ViewHolder {
            private ItemMessageAuthBinding binding;

            private AuthHolder(final ItemMessageAuthBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
                // Both buttons read the position through the binding when clicked, so they use the
                // value set by the latest onBindViewHolder. A null listener makes the clicks do
                // nothing.
                binding.agreeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Passes the stored position as the message index.
                            listener.onAction(binding.getPosition(), AppConstants.AUTH_STATUS_AGREED);
                        }
                    }
                });
                binding.denyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // Same index as agree.
                            listener.onAction(binding.getPosition(), AppConstants.AUTH_STATUS_DENIED);
                        }
                    }
                });
            }
        }
    }
}
