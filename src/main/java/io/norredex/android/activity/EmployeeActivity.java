/*
 * Shows one user's record. launch puts the user id into the intent. onCreate reads the id back,
 * builds an EmployeeDetailViewModel for it, links the included employee layout's tabs to its
 * pager, and then asks the view model to load.
 */
package io.norredex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityEmployeeBinding;
import io.norredex.android.viewmodel.EmployeeDetailViewModel;
import io.norredex.android.widgets.ToolbarActivity;

/**
 * Another user's record, shown with the same layout_employee as the home page.
 */
public class EmployeeActivity extends ToolbarActivity {

    private static final String EXTRA_USER_ID = "user_id";

    private ActivityEmployeeBinding binding;
    private EmployeeDetailViewModel viewModel;

    public static void launch(Context context, String userId) {
        Intent intent = new Intent(context, EmployeeActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("员工信息");
        binding = inflateBinding(R.layout.activity_employee);
        // If the activity was started without launch, getStringExtra returns null, and that null
        // goes to the view model unchanged.
        viewModel = new EmployeeDetailViewModel(this, getIntent().getStringExtra(EXTRA_USER_ID));
        binding.employeeBinding.setViewModel(viewModel);
        binding.employeeBinding.tabLayout.setupWithViewPager(binding.employeeBinding.viewPager);
        // Refreshing last means the view model and the tab wiring are in place before any data is
        // requested.
        viewModel.refresh();
    }
}
