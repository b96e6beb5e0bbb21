/*
 * Fills four bound text fields (department, position, salary and contract period) from a resume
 * record, and opens a detail list screen for the tapped section. bind must run before onItemClick,
 * since onItemClick reads the job record that only bind sets. Salary text and salary details are
 * revealed only when the first salary entry belongs to the user id stored in preferences.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableField;
import android.view.View;

import io.norredex.android.R;
import io.norredex.android.activity.ResumeBasicInfoListActivity;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.model.JobRecord;
import io.norredex.android.model.ResumeBasicInfo;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.BaseFragment;

import java.text.DecimalFormat;

public class ResumeBasicInfoViewModel {
    private BaseFragment fragment;
    public ObservableField<String> departmentName;
    public ObservableField<String> positionName;
    public ObservableField<String> salaryText;
    public ObservableField<String> contractPeriod;
    private ResumeBasicInfo resumeInfo;
    private JobRecord jobRecord;

    public ResumeBasicInfoViewModel(BaseFragment fragment) {
        this.fragment = fragment;
        departmentName = new ObservableField<>("");
        positionName = new ObservableField<>("");
        salaryText = new ObservableField<>("");
        contractPeriod = new ObservableField<>("");
        // Gives resumeInfo an initial object until bind supplies the real record.
        resumeInfo = new ResumeBasicInfo();
    }

    public void bind(ResumeBasicInfo info, JobRecord record) {
        this.resumeInfo = info;
        this.jobRecord = record;
        // Department and position each show their list's first entry, or empty text when the list
        // is empty.
        if (info.getDepartments().size() > 0)
            departmentName.set(info.getDepartments().get(0).getDepartment().getName());
        else
            departmentName.set("");
        if (info.getPositions().size() > 0)
            positionName.set(info.getPositions().get(0).getPositionName());
        else
            positionName.set("");
        // The first salary entry is formatted with at most two decimals, e.g. 4500.5 stays
        // "4500.5" and 4500.0 becomes "4500", then the per-month suffix is added. Another user's
        // salary is masked.
        if (info.getSalarys().size() > 0) {
            if (isCurrentUser(String.valueOf(info.getSalarys().get(0).getEmployeeUserId())))
                salaryText.set(new DecimalFormat("0.##").format(info.getSalarys().get(0).getSalary()) + "元/月");
            else salaryText.set("****");
        } else {
            salaryText.set("");
        }

        // Joins the signed date of the last contract with the end date of the first contract; with
        // a single contract both dates come from that one entry.
        if (info.getContracts().size() > 0)
            contractPeriod.set(info.getContracts().get(info.getContracts().size() - 1).getContractSignedAt() + "至" + info.getContracts().get(0).getContractEndedAt());
        else contractPeriod.set("");
    }

    /**
     * String.valueOf on a String returns it unchanged, or "null" for null, so equals is never
     * called on a null reference here.
     */
    private boolean isCurrentUser(String userId) {
        return String.valueOf(userId).equals(PrefUtils.getString(AppConstants.USER_ID));
    }

    /**
     * The join date is the last contract's signed date. The leave date is taken from the job
     * record only when its status is not 1, the value treated as a current job. The view id picks
     * the list and a type code from 0 to 3 for the list screen. Nothing opens when that list is
     * empty, and salary also needs the ownership check.
     */
    public void onItemClick(View view) {
        String joinedDate = "";
        if (resumeInfo.getContracts().size() > 0) {
            joinedDate = resumeInfo.getContracts().get(resumeInfo.getContracts().size() - 1).getContractSignedAt();
        }
        boolean isCurrentJob = jobRecord.getStatus() == 1;
        String leaveDate = "";
        if (!isCurrentJob) {
            leaveDate = jobRecord.getQuitDate();
        }
        timber.log.Timber.d(leaveDate);
        switch (view.getId()) {
            case R.id.department_layout:
                if (resumeInfo.getDepartments().size() > 0)
                    ResumeBasicInfoListActivity.launch(fragment.getActivity(), resumeInfo.getDepartments()
                            , 0, joinedDate, leaveDate, isCurrentJob);
                break;
            case R.id.position_layout:
                if (resumeInfo.getPositions().size() > 0)
                    ResumeBasicInfoListActivity.launch(fragment.getActivity(), resumeInfo.getPositions()
                            , 1, joinedDate, leaveDate, isCurrentJob);
                break;
            case R.id.salary_layout:
                if (resumeInfo.getSalarys().size() > 0 && isCurrentUser(String.valueOf(resumeInfo.getSalarys().get(0).getEmployeeUserId())))
                    ResumeBasicInfoListActivity.launch(fragment.getActivity(), resumeInfo.getSalarys()
                            , 2, joinedDate, leaveDate, isCurrentJob);
                break;
            case R.id.dispute_layout:
                if (resumeInfo.getDisputes().size() > 0)
                    ResumeBasicInfoListActivity.launch(fragment.getActivity(), resumeInfo.getDisputes()
                            , 3, joinedDate, leaveDate, isCurrentJob);
                break;
        }
    }
}
