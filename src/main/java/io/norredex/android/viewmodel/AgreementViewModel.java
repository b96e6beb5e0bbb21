package io.norredex.android.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.CompoundButton;

import io.norredex.android.consts.AppConstants;
import io.norredex.android.fragment.AgreementFragment;
import io.norredex.android.utils.PrefUtils;

/**
 * The agreement page: its content is loaded into the WebView, and the button is enabled only while
 * the box is checked.
 */
public class AgreementViewModel {

    private final AgreementFragment fragment;
    public ObservableBoolean agreed = new ObservableBoolean(false);
    public ObservableBoolean agreeButtonEnabled = new ObservableBoolean(false);
    public ObservableField<String> content;

    public AgreementViewModel(AgreementFragment fragment, String name, String defaultFile) {
        this.fragment = fragment;
        content = new ObservableField<>(defaultFile);
    }

    public void onAgreeCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreeButtonEnabled.set(isChecked);
    }

    /**
     * Agreeing is remembered, so the wrapper skips this page from then on.
     */
    public void onAgreeClick(View view) {
        PrefUtils.put(AppConstants.AGREE_PROTOCOL, true);
        fragment.onAgree();
    }
}
