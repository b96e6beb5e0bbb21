/*
 * Drives an employee detail screen that can be hosted by either an activity or a fragment. It
 * exposes bound header fields, a four-page pager (basic info plus monthly, quarterly and yearly
 * appraisals) and a list of job records. refresh requests the profile and the job records in
 * parallel. When the records arrive, the first one is selected, which loads that job's resume info
 * and appraisals. Appraisals are split into month, quarter and year buckets, each sorted newest
 * first, and a weighted score is computed from the three score lists before the appraisal pages
 * are redrawn. Only one of the two host references is set, and the host helpers pick between them.
 */
package io.norredex.android.viewmodel;

import android.content.Context;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.norredex.android.App;
import io.norredex.android.R;
import io.norredex.android.activity.MessageActivity;
import io.norredex.android.activity.SearchActivity;
import io.norredex.android.adapter.BaseFragmentPagerAdapter;
import io.norredex.android.api.EmployeeService;
import io.norredex.android.fragment.AppraisalFragment;
import io.norredex.android.fragment.BasicInfoFragment;
import io.norredex.android.model.AppraisalInfo;
import io.norredex.android.model.AppraiseWrapper;
import io.norredex.android.model.Employee;
import io.norredex.android.model.JobRecord;
import io.norredex.android.model.ResumeBasicInfo;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.widgets.BaseActivity;
import io.norredex.android.widgets.BaseFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class EmployeeDetailViewModel {
    /**
     * The order matches the order of pages added in initFragments: basic info, then month, quarter
     * and year.
     */
    private static final String[] tabTitles = new String[]{
            "基本信息", "月度评价", "季度评价", "年度评价"
    };
    public ObservableField<BaseFragmentPagerAdapter> pagerAdapter;
    public ObservableBoolean refreshing;
    public ObservableBoolean loading;
    public ObservableInt accentColor;
    public ObservableBoolean expanded;
    //基本信息
    public ObservableField<String> name;
    public ObservableInt gender;
    public ObservableField<String> idcard;
    public ObservableField<String> mobile;
    public ObservableField<String> portrait;
    //公司信息
    public ObservableField<String> jobDesc;
    public ObservableField<String> avgScore;
    public ObservableBoolean hasJobRecords;

    public ObservableBoolean unread;
    public ObservableBoolean empty;
    /**
     * Page order in this list is the pager order and must stay aligned with tabTitles.
     */
    private List<Fragment> fragments;
    private BasicInfoFragment basicInfoFragment;
    private AppraisalFragment monthFragment;
    private AppraisalFragment quarterFragment;
    private AppraisalFragment yearFragment;
    /**
     * Emits every app bar offset and completes once the bar is fully collapsed. After completion a
     * PublishSubject ignores further onNext calls, so subscribers get no more offsets after the
     * first full collapse.
     */
    private PublishSubject<Integer> offsetSubject;
    private List<JobRecord> jobRecords;
    private BaseActivity activity;
    private BaseFragment fragment;
    /**
     * Index into jobRecords of the selected job. The resume callback reads it when the response
     * arrives, not when the request was sent.
     */
    private int currentIndex;
    private String userId;
    /**
     * Replaced by new objects on each successful appraisal load rather than cleared, so entries
     * from a previously selected job never mix into the new buckets.
     */
    private AppraisalInfo appraisalMonth, appraisalQuarter, appraisalYear;
    /**
     * Written in the doOnNext step of loadAppraisals and read in its onSuccess, which runs next
     * for the same response.
     */
    private double totalScore;

    /**
     * Activity-hosted form; fragment stays null, so every host helper falls back to the activity.
     */
    public EmployeeDetailViewModel(BaseActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
        initObservables();
        initFragments();
    }

    /**
     * Fragment-hosted form; activity stays null, and pages are nested under the fragment's child
     * fragment manager.
     */
    public EmployeeDetailViewModel(BaseFragment fragment, String userId) {
        this.fragment = fragment;
        this.userId = userId;
        initObservables();
        initFragments();
    }

    private void initObservables() {
        refreshing = new ObservableBoolean(true);
        loading = new ObservableBoolean(false);
        accentColor = new ObservableInt(App.instance.getResources().getColor(R.color.colorAccent));
        expanded = new ObservableBoolean(true);
        name = new ObservableField<>("");
        // Default gender before any data arrives; loadEmployee overwrites it, forcing 0 when the
        // employee has no name.
        gender = new ObservableInt(1);
        idcard = new ObservableField<>("");
        mobile = new ObservableField<>("");
        portrait = new ObservableField<>("");
        jobDesc = new ObservableField<>("");
        // Placeholder text shown until the first appraisal load formats totalScore.
        avgScore = new ObservableField<>("暂无");
        hasJobRecords = new ObservableBoolean(false);
        unread = new ObservableBoolean(false);
        empty = new ObservableBoolean(false);
        offsetSubject = PublishSubject.create();
        jobRecords = new ArrayList<>();
        appraisalMonth = new AppraisalInfo();
        appraisalQuarter = new AppraisalInfo();
        appraisalYear = new AppraisalInfo();
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        basicInfoFragment = new BasicInfoFragment();
        fragments.add(basicInfoFragment);
        // The arguments 0, 1 and 2 match the period indexes later passed to showAppraisal for the
        // month, quarter and year pages.
        monthFragment = AppraisalFragment.newInstance(0);
        fragments.add(monthFragment);
        quarterFragment = AppraisalFragment.newInstance(1);
        fragments.add(quarterFragment);
        yearFragment = AppraisalFragment.newInstance(2);
        fragments.add(yearFragment);
        pagerAdapter = new ObservableField<>(new BaseFragmentPagerAdapter(getPagerFragmentManager(), fragments, Arrays.asList(tabTitles)));
    }

    private FragmentManager getPagerFragmentManager() {
        // Each host helper checks fragment first. With the activity constructor, fragment is null
        // and the activity's member is used instead.
        return fragment != null ? fragment.getChildFragmentManager() : activity.getSupportFragmentManager();
    }

    private PublishSubject getLifecycleSubject() {
        return fragment != null ? fragment.lifecycleSubject : activity.lifecycleSubject;
    }

    private Context getHostContext() {
        return fragment != null ? fragment.getActivity() : activity;
    }

    private void showError(Throwable e, String defaultMsg) {
        if (fragment != null) {
            fragment.showError(e, defaultMsg);
        } else {
            activity.showError(e, defaultMsg);
        }
    }

    public AppBarLayout.OnOffsetChangedListener createOffsetListener() {
        return new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // expanded is true only at offset 0, which is the fully expanded bar; any scroll
                // away from it sets the flag false.
                if (offset == 0) {
                    expanded.set(true);
                } else {
                    expanded.set(false);
                }
                offsetSubject.onNext(offset);
                // Offsets run from 0 down to the negative total scroll range. When the absolute
                // value reaches that range, the bar is fully collapsed and the subject completes.
                if (Math.abs(offset) == appBarLayout.getTotalScrollRange()) {
                    offsetSubject.onComplete();
                }
            }
        };
    }

    public PublishSubject<Integer> getOffsetSubject() {
        return offsetSubject;
    }

    public SwipeRefreshLayout.OnRefreshListener createRefreshListener() {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        };
    }

    public void showJobMenu(View view) {
        // No menu is shown while the record list is empty. Each item id is the record's list
        // index, so clicking the third company passes id 2 to selectJob.
        if (jobRecords.size() != 0) {
            PopupMenu popupMenu = new PopupMenu(getHostContext(), view);
            for (int i = 0; i < jobRecords.size(); i++) {
                popupMenu.getMenu().add(Menu.NONE, i, Menu.NONE, jobRecords.get(i).getCompanyName());
            }
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    selectJob(item.getItemId());
                    return true;
                }
            });
            popupMenu.setGravity(Gravity.RIGHT);
            popupMenu.show();
        }
    }

    public void refresh() {
        // Only the job-records request clears this flag, on both success and error; the profile
        // request never touches it.
        loading.set(true);
        loadEmployee();
        loadJobRecords();
    }

    private void loadEmployee() {
        ApiClient.createService(EmployeeService.class)
                .getEmployeeInfo(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<Employee>>(getLifecycleSubject()) {
                    @Override
                    public void onSuccess(RespRet<Employee> employeeRespRet) {
                        Employee employee = employeeRespRet.getData();
                        // When the name is empty, a label followed by the user id is shown
                        // instead, and gender is forced to 0 whatever sex the server sent.
                        name.set(TextUtils.isEmpty(employee.getName()) ? "用户ID:" + userId : employee.getName());
                        //用户无名字时,性别默认为0
                        gender.set(TextUtils.isEmpty(employee.getName()) ? 0 : employee.getSex());
                        idcard.set(employee.getIdcard());
                        mobile.set(employee.getMobile());
                        portrait.set(employee.getPortrait());
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        showError(t, "获取用户信息失败，请稍后再试");
                    }
                });
    }

    private void loadJobRecords() {
        ApiClient.createService(EmployeeService.class)
                .getCompanyRecords(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<List<JobRecord>>>(getLifecycleSubject()) {
                    @Override
                    public void onSuccess(RespRet<List<JobRecord>> listRespRet) {
                        loading.set(false);
                        // Contents are replaced in place, so the same list object is kept.
                        // hasJobRecords and empty are always set to opposite values.
                        jobRecords.clear();
                        jobRecords.addAll(listRespRet.getData());
                        if (jobRecords.size() > 0) {
                            hasJobRecords.set(true);
                            empty.set(false);
                        } else {
                            hasJobRecords.set(false);
                            empty.set(true);
                        }
                        // Always called, even when the list is empty. In that case selectJob only
                        // resets currentIndex to 0 and loads nothing.
                        selectJob(0);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        loading.set(false);
                        showError(t, "获取就职记录失败，请稍后再试");
                    }
                });
    }

    private void selectJob(int index) {
        currentIndex = index;
        if (jobRecords.size() > 0) {
            JobRecord jobRecord = jobRecords.get(currentIndex);
            // Formats a string resource with the company name and a status label: status 1 selects
            // the first label, and any other value selects the second.
            jobDesc.set(String.format(App.instance.getString(R.string.job_record_desc),
                    jobRecord.getCompanyName(),
                    jobRecord.getStatus() == 1 ? "目前在职" : "已离职"));
            // Both follow-up requests pass the record's companyUserId as their companyId argument.
            loadResume(jobRecords.get(currentIndex).getCompanyUserId());
            loadAppraisals(jobRecords.get(currentIndex).getCompanyUserId());
        }
    }

    private void loadResume(int companyId) {
        ApiClient.createService(EmployeeService.class)
                .getAppraiseBaseInfo(userId, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<ResumeBasicInfo>>(getLifecycleSubject()) {
                    @Override
                    public void onSuccess(RespRet<ResumeBasicInfo> resumeBasicInfoRespRet) {
                        if (basicInfoFragment != null) {
                            // The record passed to the page is the one at currentIndex when this
                            // response arrives. If the user switched jobs meanwhile, that is the
                            // newer selection.
                            basicInfoFragment.showInfo(resumeBasicInfoRespRet.getData(), jobRecords.get(currentIndex));
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void loadAppraisals(int companyId) {
        ApiClient.createService(EmployeeService.class)
                .getAppraises(userId, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<RespRet<AppraisalInfo>>() {
                    @Override
                    public void accept(RespRet<AppraisalInfo> appraisalInfoRespRet) throws Exception {
                        if (appraisalInfoRespRet.getStatus() == 200) {
                            appraisalMonth = new AppraisalInfo();//新的对象
                            appraisalQuarter = new AppraisalInfo();//新的对象
                            appraisalYear = new AppraisalInfo();//新的对象
                            // Each category is routed into the month, quarter and year lists of
                            // the new objects. Only stimulates pass true, which copies every entry
                            // into all three buckets and orders them by creation time.
                            distributeAppraises(appraisalInfoRespRet.getData().getScores(), appraisalMonth.getScores(), appraisalQuarter.getScores(), appraisalYear.getScores(), false);
                            distributeAppraises(appraisalInfoRespRet.getData().getPerformances(), appraisalMonth.getPerformances(), appraisalQuarter.getPerformances(), appraisalYear.getPerformances(), false);
                            distributeAppraises(appraisalInfoRespRet.getData().getAttendances(), appraisalMonth.getAttendances(), appraisalQuarter.getAttendances(), appraisalYear.getAttendances(), false);
                            distributeAppraises(appraisalInfoRespRet.getData().getStimulates(), appraisalMonth.getStimulates(), appraisalQuarter.getStimulates(), appraisalYear.getStimulates(), true);
                            distributeAppraises(appraisalInfoRespRet.getData().getEvaluations(), appraisalMonth.getEvaluations(), appraisalQuarter.getEvaluations(), appraisalYear.getEvaluations(), false);
                            // Computed only after every category is distributed, though it reads
                            // just the three score lists.
                            totalScore = computeTotalScore();
                        }
                    }

                })
                .subscribe(new BaseObserver<RespRet<AppraisalInfo>>(getLifecycleSubject()) {
                    @Override
                    public void onSuccess(RespRet<AppraisalInfo> appraisalInfoRespRet) {
                        // The pattern "0.0" keeps one decimal place, so a total of 8.36 is shown
                        // as "8.4".
                        avgScore.set(new DecimalFormat("0.0").format(totalScore));
                        if (monthFragment != null) {
                            monthFragment.showAppraisal(0, appraisalMonth);
                        }
                        if (quarterFragment != null) {
                            quarterFragment.showAppraisal(1, appraisalQuarter);
                        }
                        if (yearFragment != null) {
                            yearFragment.showAppraisal(2, appraisalYear);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Appends to the three target lists rather than replacing them, then sorts each. Without
     * inclusive, periodType 1, 2 and 3 select month, quarter and year, and entries with any other
     * value are dropped.
     */
    private void distributeAppraises(List<AppraiseWrapper> list,
                                     List<AppraiseWrapper> listMonth,
                                     List<AppraiseWrapper> listQuarter,
                                     List<AppraiseWrapper> listYear, boolean inclusive) {
        for (AppraiseWrapper aw : list) {
            if (inclusive) {
                listMonth.add(aw);
                listQuarter.add(aw);
                listYear.add(aw);
            } else {
                switch (aw.getAppraise().getPeriodType()) {
                    case 1:
                        listMonth.add(aw);
                        break;
                    case 2:
                        listQuarter.add(aw);
                        break;
                    case 3:
                        listYear.add(aw);
                        break;
                }
            }
        }
        sortMonthly(listMonth, inclusive);
        sortQuarterly(listQuarter, inclusive);
        sortYearly(listYear, inclusive);
    }

    /**
     * Inclusive lists are ordered by newest createdAt first (natural order negated), with equal
     * timestamps ordered by ascending id. Otherwise entries run by year, then month, both
     * descending: month 11 of year Y comes before month 3 of Y, which comes before month 12 of
     * Y-1.
     */
    private void sortMonthly(List<AppraiseWrapper> list, final boolean byCreatedAt) {
        Collections.sort(list, new Comparator<AppraiseWrapper>() {
            @Override
            public int compare(AppraiseWrapper o1, AppraiseWrapper o2) {
                int result;
                if (byCreatedAt) {
                    result = o1.getAppraise().getCreatedAt().compareTo(o2.getAppraise().getCreatedAt());
                    if (result == 0) {
                        result = o1.getId() - o2.getId();
                    } else {
                        result = -result;
                    }
                } else {
                    if (o1.getAppraise().getYear() == o2.getAppraise().getYear()) {
                        result = o2.getAppraise().getMonth() - o1.getAppraise().getMonth();
                    } else {
                        result = o2.getAppraise().getYear() - o1.getAppraise().getYear();
                    }
                }
                return result;
            }
        });
    }

    /**
     * Same ordering as sortMonthly, with the quarter taking the place of the month inside each
     * year.
     */
    private void sortQuarterly(List<AppraiseWrapper> list, final boolean byCreatedAt) {
        Collections.sort(list, new Comparator<AppraiseWrapper>() {
            @Override
            public int compare(AppraiseWrapper o1, AppraiseWrapper o2) {
                int result;
                if (byCreatedAt) {
                    result = o1.getAppraise().getCreatedAt().compareTo(o2.getAppraise().getCreatedAt());
                    if (result == 0) {
                        result = o1.getId() - o2.getId();
                    } else {
                        result = -result;
                    }
                } else {
                    if (o1.getAppraise().getYear() == o2.getAppraise().getYear()) {
                        result = o2.getAppraise().getQuarter() - o1.getAppraise().getQuarter();
                    } else {
                        result = o2.getAppraise().getYear() - o1.getAppraise().getYear();
                    }
                }
                return result;
            }
        });
    }

    private void sortYearly(List<AppraiseWrapper> list, final boolean byCreatedAt) {
        Collections.sort(list, new Comparator<AppraiseWrapper>() {
            @Override
            public int compare(AppraiseWrapper o1, AppraiseWrapper o2) {
                int result;
                if (byCreatedAt) {
                    result = o1.getAppraise().getCreatedAt().compareTo(o2.getAppraise().getCreatedAt());
                    if (result == 0) {
                        result = o1.getId() - o2.getId();
                    } else {
                        result = -result;
                    }
                } else {
                    // Orders by year descending only. Collections.sort is stable, so entries from
                    // the same year keep their distributed order.
                    result = o2.getAppraise().getYear() - o1.getAppraise().getYear();
                }
                return result;
            }
        });
    }

    /**
     * Plain mean of the scores, or 0 for an empty list; scores 6, 8 and 10 give 8.
     */
    private float averageScore(List<AppraiseWrapper> list) {
        float sum = 0f;
        for (AppraiseWrapper aw : list) {
            sum += aw.getScore();
        }
        int size = list.size();
        float result = 0f;
        if (size > 0) {
            result = sum / size;
        }
        return result;
    }

    /**
     * Weights the period averages, treating an average of 0 as a missing period. With all three
     * present it uses 0.2 month + 0.3 quarter + 0.5 year, so 8, 7 and 9 give 1.6 + 2.1 + 4.5 =
     * 8.2.
     */
    private double computeTotalScore() {
        float avgMonth = averageScore(appraisalMonth.getScores()),
                avgQuarter = averageScore(appraisalQuarter.getScores()),
                avgYear = averageScore(appraisalYear.getScores());
        if (avgMonth > 0 && avgQuarter > 0 && avgYear > 0) {
            return 0.2 * avgMonth + (0.5 * avgYear + 0.3 * avgQuarter);
        } else {
            // With one period missing, the two present ones are reweighted: 0.3/0.7 for month and
            // quarter, 0.2/0.8 for month and year, 0.3/0.7 for quarter and year. With only one
            // present, its average is returned as is, and with none present the result is 0.
            if (avgYear == 0) {
                if (avgQuarter == 0) {
                    return avgMonth;
                } else {
                    if (avgMonth == 0) {
                        return avgQuarter;
                    } else {
                        return 0.3 * avgMonth + 0.7 * avgQuarter;
                    }
                }
            } else if (avgQuarter == 0) {
                if (avgMonth == 0) {
                    return avgYear;
                } else {
                    return 0.2 * avgMonth + 0.8 * avgYear;
                }
            } else if (avgMonth == 0) {
                return 0.3 * avgQuarter + 0.7 * avgYear;
            } else {
                // Reached only when no average is 0 but at least one is negative.
                return 0;
            }
        }
    }

    public void onSearchClick(View view) {
        // Navigates through the fragment host rather than the activity helper.
        fragment.openActivity(SearchActivity.class);
    }

    public void onMessageClick(View view) {
        fragment.openActivity(MessageActivity.class);
    }

    public void setUnread(boolean unread) {
        this.unread.set(unread);
    }
}
