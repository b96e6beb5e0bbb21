/*
 * Shows one resume list. launch packs the items, the list type, the date range and the current
 * flag into the intent. onCreate reads them back, picks the toolbar title by type and hands
 * everything to a ResumeBasicInfoListViewModel.
 */
package io.norredex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.norredex.android.R;
import io.norredex.android.databinding.ActivityResumeBasicInfoListBinding;
import io.norredex.android.model.ResumeBasicInfo;
import io.norredex.android.viewmodel.ResumeBasicInfoListViewModel;
import io.norredex.android.widgets.ToolbarActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of the resume (type 0 departments, 1 positions, 2 salary, 3 disputes) between the
 * joined date and the leave date.
 */
public class ResumeBasicInfoListActivity extends ToolbarActivity {

    /**
     * Indexed by type, so type must be 0 to 3; any other value makes onCreate throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = new String[]{"部门信息", "职位信息", "薪资信息", "争议信息"};

    private ActivityResumeBasicInfoListBinding binding;

    public static void launch(Context context, List<ResumeBasicInfo.ResumeBasicItem> items, int type,
                              String startDate, String endDate, boolean isCurrent) {
        Intent intent = new Intent(context, ResumeBasicInfoListActivity.class);
        // Copied into an ArrayList because putExtra takes a Serializable and the List interface is
        // not one. A null items list throws NullPointerException here.
        intent.putExtra("items", new ArrayList<>(items));
        intent.putExtra("type", type);
        intent.putExtra("start_date", startDate);
        intent.putExtra("end_date", endDate);
        intent.putExtra("is_current", isCurrent);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing type extra falls back to 0, the department list.
        int type = intent.getIntExtra("type", 0);
        setTitle(TITLES[type]);
        binding = inflateBinding(R.layout.activity_resume_basic_info_list);
        // The cast back to a typed List is unchecked, which is why the method suppresses the
        // warning. A missing is_current extra reads as false.
        binding.setViewModel(new ResumeBasicInfoListViewModel(this, type,
                (List<ResumeBasicInfo.ResumeBasicItem>) intent.getSerializableExtra("items"),
                intent.getStringExtra("start_date"), intent.getStringExtra("end_date"),
                intent.getBooleanExtra("is_current", false)));
    }
}
