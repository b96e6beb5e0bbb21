package io.norredex.android.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.SearchActivityBinding;
import io.norredex.android.viewmodel.SearchViewModel;
import io.norredex.android.widgets.BaseActivity;

/**
 * The search bar with its back button is part of the layout, so this screen has no toolbar.
 */
public class SearchActivity extends BaseActivity {

    private SearchActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        binding.setViewModel(new SearchViewModel(this));
    }
}
