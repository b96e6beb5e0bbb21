/*
 * Message list screen. On open it sets the stored unread count to zero, then binds a
 * MessageViewModel and has it load the messages.
 */
package io.norredex.android.activity;

import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.databinding.ActivityMessageBinding;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.viewmodel.MessageViewModel;
import io.norredex.android.widgets.ToolbarActivity;

/**
 * Opening the messages marks them read, which clears the unread marks on the home and setting
 * tabs.
 */
public class MessageActivity extends ToolbarActivity {

    private ActivityMessageBinding binding;
    private MessageViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息");
        // IndexActivity.refreshUnread shows its mark only while this count is above 0. Zeroing it
        // here means the mark is hidden when the user returns and onResume runs.
        PrefUtils.putInt(AppConstants.NEW_MESSAGE, 0);
        binding = inflateBinding(R.layout.activity_message);
        viewModel = new MessageViewModel(this);
        binding.setViewModel(viewModel);
        viewModel.reload();
    }
}
