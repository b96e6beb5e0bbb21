/*
 * Backs an appraisal screen with five lists: scores, performance, attendance, stimulate entries
 * and evaluations. Each list is read directly by its binding adapter, so loadAppraisal refills the
 * lists in place and then notifies the adapters. The period type given at construction (0, 1 or 2)
 * picks the header title and how most rows label their period. Performance and attendance rows
 * owned by the stored user get a popup to agree or disagree. The choice goes through
 * submitOpinion, and on success it is appended to that row's opinion list and the row is redrawn,
 * so the new choice becomes the one shown.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import io.norredex.android.R;
import io.norredex.android.adapter.BaseBindingAdapter;
import io.norredex.android.api.EmployeeService;
import io.norredex.android.consts.AppConstants;
import io.norredex.android.databinding.AppraiseAttendanceItemBinding;
import io.norredex.android.databinding.AppraiseEvaluationItemBinding;
import io.norredex.android.databinding.AppraisePerformanceBinding;
import io.norredex.android.databinding.AppraiseScoreBinding;
import io.norredex.android.databinding.AppraiseStimulateBinding;
import io.norredex.android.model.AppraisalInfo;
import io.norredex.android.model.AppraiseOpinion;
import io.norredex.android.model.AppraiseWrapper;
import io.norredex.android.network.ApiClient;
import io.norredex.android.network.BaseObserver;
import io.norredex.android.network.RespRet;
import io.norredex.android.utils.PrefUtils;
import io.norredex.android.widgets.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AppraisalViewModel {

    /**
     * Header titles indexed by periodType, so the constructor needs a period of 0, 1 or 2, or
     * showTitle throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] PERIOD_TITLES = {"年份及月度", "年份及季度", "年份"};
    private BaseFragment fragment;
    private int periodType;
    /**
     * Read from preferences once at construction; isCurrentUser matches each row's owner against
     * this value.
     */
    private String userId;
    public ObservableField<String> title;
    /**
     * False from the start for period type 2; after each load it is also false when no evaluations
     * arrived.
     */
    public ObservableBoolean showEvaluation;
    public ObservableField<RecyclerView.Adapter> scoreAdapter;
    public ObservableField<RecyclerView.Adapter> performanceAdapter;
    public ObservableField<RecyclerView.Adapter> attendanceAdapter;
    public ObservableField<RecyclerView.Adapter> stimulateAdapter;
    public ObservableField<RecyclerView.Adapter> evaluationAdapter;
    /**
     * Created once and handed to the adapters at creation, then cleared and refilled rather than
     * replaced, so each adapter keeps reading the same list object.
     */
    private List<AppraiseWrapper> scores;
    private List<AppraiseWrapper> performances;
    private List<AppraiseWrapper> attendances;
    private List<AppraiseWrapper> stimulates;
    private List<AppraiseWrapper> evaluations;

    public AppraisalViewModel(BaseFragment fragment, int period) {
        this.fragment = fragment;
        this.userId = PrefUtils.getString(AppConstants.USER_ID);
        this.periodType = period;
        title = new ObservableField<>("");
        showEvaluation = new ObservableBoolean(periodType != 2);

        scores = new ArrayList<>();
        performances = new ArrayList<>();
        attendances = new ArrayList<>();
        stimulates = new ArrayList<>();
        evaluations = new ArrayList<>();
        // Runs after the lists exist, because each adapter captures its list when it is built.
        showTitle();
        initAdapters();
    }

    private void showTitle() {
        title.set(PERIOD_TITLES[periodType]);
    }

    private void initAdapters() {

        scoreAdapter = new ObservableField<>(new BaseBindingAdapter(R.layout.item_appraise_score, scores) {
            @Override
            public void bindItem(ViewDataBinding binding, int position) {
                final AppraiseWrapper item = scores.get(position);
                AppraiseScoreBinding scoreBinding = (AppraiseScoreBinding) binding;
                // Period label: type 0 gives year and month joined by a dot, so year Y and month M
                // become "Y.M"; type 1 uses the quarter instead of the month; type 2 shows the
                // year alone; any other type leaves the text unset.
                switch (periodType) {
                    case 0:
                        scoreBinding.setPrimaryText(item.getAppraise().getYear() + "." + item.getAppraise().getMonth());
                        break;
                    case 1:
                        scoreBinding.setPrimaryText(item.getAppraise().getYear() + "." + item.getAppraise().getQuarter());
                        break;
                    case 2:
                        scoreBinding.setPrimaryText(item.getAppraise().getYear() + "");
                        break;
                    default:
                }
                // The score is concatenated as is, with the points suffix and no number
                // formatting.
                scoreBinding.setSecondaryText(item.getScore() + "分");
            }
        });

        performanceAdapter = new ObservableField<>(new BaseBindingAdapter(R.layout.item_appraise_performance, performances) {
            @Override
            public void bindItem(ViewDataBinding binding, int position) {
                AppraiseWrapper item = performances.get(position);
                AppraisePerformanceBinding performanceBinding = (AppraisePerformanceBinding) binding;
                switch (periodType) {
                    case 0:
                        performanceBinding.setTitle(item.getAppraise().getYear() + "." + item.getAppraise().getMonth());
                        break;
                    case 1:
                        performanceBinding.setTitle(item.getAppraise().getYear() + "." + item.getAppraise().getQuarter());
                        break;
                    case 2:
                        performanceBinding.setTitle(item.getAppraise().getYear() + "");
                        break;
                    default:
                }
                String summary = "--";
                // Rankings 1, 2 and 3 map to the front, middle and back labels; any other value
                // keeps "--".
                switch (item.getRanking()) {
                    case 1:
                        summary = "靠前";
                        break;
                    case 2:
                        summary = "居中";
                        break;
                    case 3:
                        summary = "靠后";
                        break;
                    default:
                }
                performanceBinding.setSummary(summary);
                // The owner sees the figure plus its unit only when both the figure and the unit
                // text are non-empty, otherwise "--". Other users see it by showPerformance: 1
                // shows the figure with the unit if a unit object exists, 2 masks it with stars,
                // and anything else shows "--".
                if (isCurrentUser(item.getAppraise().getEmployeeUserId())) {
                    if (!TextUtils.isEmpty(item.getPerformance()) && item.getUnit() != null && !TextUtils.isEmpty(item.getUnit().getUnit()))
                        performanceBinding.setDescription(item.getPerformance() + item.getUnit().getUnit());
                    else
                        performanceBinding.setDescription("--");
                } else {
                    switch (item.getShowPerformance()) {
                        case 1:
                            performanceBinding.setDescription(item.getPerformance() + (item.getUnit() != null ? item.getUnit().getUnit() : ""));
                            break;
                        case 2:
                            performanceBinding.setDescription("****");
                            break;
                        default:
                            performanceBinding.setDescription("--");
                    }
                }

                String value = "未表态";
                // Only the last opinion in the list is shown, and that is where submitOpinion
                // appends, so a fresh choice replaces what was displayed. An empty list or an
                // unknown code shows the not-stated text.
                if (item.getOpinion().size() > 0) {
                    AppraiseOpinion opinion = item.getOpinion().get(item.getOpinion().size() - 1);
                    switch (opinion.getOpinion()) {
                        case 1:
                            value = "认同";
                            break;
                        case 2:
                            value = "不认同";
                            break;
                        default:
                            value = "未表态";
                            break;
                    }
                }
                performanceBinding.setValue(value);

                // Marks the owner's rows that can still be declared on; the click handler is
                // attached only for the owner's rows.
                performanceBinding.setExpanded(isCurrentUser(item.getAppraise().getEmployeeUserId()) && item.isDeclarable());
                if (isCurrentUser(item.getAppraise().getEmployeeUserId()))
                    bindDeclareMenu(performanceBinding.valueView, position, item, "performance");

            }
        });

        // Uses the same period label, ranking text and latest-opinion logic as the performance
        // rows, without the performance figure.
        attendanceAdapter = new ObservableField<>(new BaseBindingAdapter(R.layout.item_appraise_attendance, attendances) {
            @Override
            public void bindItem(ViewDataBinding binding, int position) {
                AppraiseWrapper item = attendances.get(position);
                AppraiseAttendanceItemBinding attendanceBinding = (AppraiseAttendanceItemBinding) binding;
                switch (periodType) {
                    case 0:
                        attendanceBinding.setLabel(item.getAppraise().getYear() + "." + item.getAppraise().getMonth());
                        break;
                    case 1:
                        attendanceBinding.setLabel(item.getAppraise().getYear() + "." + item.getAppraise().getQuarter());
                        break;
                    case 2:
                        attendanceBinding.setLabel(item.getAppraise().getYear() + "");
                        break;
                    default:
                }
                String value = "--";
                switch (item.getRanking()) {
                    case 1:
                        value = "靠前";
                        break;
                    case 2:
                        value = "居中";
                        break;
                    case 3:
                        value = "靠后";
                        break;
                    default:
                }
                attendanceBinding.setValue(value);
                String detail = "未表态";
                if (item.getOpinion().size() > 0) {
                    AppraiseOpinion opinion = item.getOpinion().get(item.getOpinion().size() - 1);
                    switch (opinion.getOpinion()) {
                        case 1:
                            detail = "认同";
                            break;
                        case 2:
                            detail = "不认同";
                            break;
                        default:
                            detail = "未表态";
                            break;
                    }
                }
                attendanceBinding.setDetail(detail);
                attendanceBinding.setSelected(isCurrentUser(item.getAppraise().getEmployeeUserId()) && item.isDeclarable());
                if (isCurrentUser(item.getAppraise().getEmployeeUserId()))
                    bindDeclareMenu(attendanceBinding.mIndicatorView, position, item, "attendance");
            }
        });

        stimulateAdapter = new ObservableField<>(new BaseBindingAdapter(R.layout.item_appraise_stimulate, stimulates) {
            @Override
            public void bindItem(ViewDataBinding binding, int position) {
                AppraiseWrapper item = stimulates.get(position);
                AppraiseStimulateBinding stimulateBinding = (AppraiseStimulateBinding) binding;
                String title = "";
                // Unlike the other adapters, this label comes from each row's own period type,
                // coded 1 for month, 2 for quarter and 3 for year, not from the view model's 0 to
                // 2 code. Any other code leaves the title empty.
                switch (item.getAppraise().getPeriodType()) {
                    case 1:
                        title = item.getAppraise().getYear() + "年" + item.getAppraise().getMonth() + "月";
                        break;
                    case 2:
                        title = item.getAppraise().getYear() + "年第" + item.getAppraise().getQuarter() + "季度";
                        break;
                    case 3:
                        title = item.getAppraise().getYear() + "年度";
                        break;
                    default:
                }
                stimulateBinding.setPrimaryText(title);
                stimulateBinding.setSecondaryText(item.getStimulate());
            }
        });

        evaluationAdapter = new ObservableField<>(new BaseBindingAdapter(R.layout.item_appraise_evaluation, evaluations) {
            @Override
            public void bindItem(ViewDataBinding binding, int position) {
                AppraiseWrapper item = evaluations.get(position);
                AppraiseEvaluationItemBinding evaluationBinding = (AppraiseEvaluationItemBinding) binding;
                switch (periodType) {
                    case 0:
                        evaluationBinding.setTitle(item.getAppraise().getYear() + "." + item.getAppraise().getMonth());
                        break;
                    case 1:
                        evaluationBinding.setTitle(item.getAppraise().getYear() + "." + item.getAppraise().getQuarter());
                        break;
                    case 2:
                        evaluationBinding.setTitle(item.getAppraise().getYear() + "");
                        break;
                    default:
                }
                evaluationBinding.setDescription(item.getEvaluation());
            }
        });

    }

    /**
     * Compares as text, so the numeric owner id is converted to a string before it is matched
     * against the stored id.
     */
    private boolean isCurrentUser(int employeeUserId) {
        return userId.equals(String.valueOf(employeeUserId));
    }

    /**
     * The handler reads declarable when the click happens, not when the row is bound. If the row
     * is declarable, the declare menu pops up; picking the agree item sends 1 and any other item
     * sends 2. If it is not declarable and not yet declared, a toast explains the time window;
     * declared rows do nothing.
     */
    private void bindDeclareMenu(TextView indicatorView, int position, AppraiseWrapper appraise, String type) {
        indicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (appraise.isDeclarable()) {
                    PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), v);
                    popupMenu.getMenuInflater().inflate(R.menu.declare, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // opinion: 1 = agree, 2 = disagree
                            submitOpinion(position,
                                    appraise.getAppraiseId(),
                                    item.getItemId() == R.id.agree ? 1 : 2,
                                    type);
                            return false;
                        }
                    });
                    popupMenu.show();
                } else if (!appraise.isDeclared()) {
                    fragment.showToast("评价发出的一个月内可发表意见");
                }
            }
        });
    }

    /**
     * Shows loading, then sends the opinion for the appraisal with the user id read fresh from
     * preferences. The call runs on the io scheduler and the result is delivered on the main
     * thread. The type string picks the list and adapter to update: only "performance" and
     * "attendance" change a row, and any other type just shows the toast. Loading is hidden on
     * both success and error.
     */
    private void submitOpinion(int position, int appraiseId, int opinion, String type) {
        fragment.showLoading();
        ApiClient.createService(EmployeeService.class)
                .renewOpinion(PrefUtils.getString(AppConstants.USER_ID), appraiseId, opinion, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RespRet<List>>() {
                    @Override
                    public void onSuccess(RespRet<List> respRet) {
                        fragment.hideLoading();
                        fragment.showToast("保存成功");
                        switch (type) {
                            case "performance":
                                // Appending makes this the last opinion, which bindItem reads;
                                // notifyItemChanged redraws only this row.
                                performances.get(position).getOpinion().add(new AppraiseOpinion(opinion));
                                performanceAdapter.get().notifyItemChanged(position);
                                break;
                            case "attendance":
                                attendances.get(position).getOpinion().add(new AppraiseOpinion(opinion));
                                attendanceAdapter.get().notifyItemChanged(position);
                                break;
                            default:
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base error handling runs first, then loading is hidden and the error
                        // message shown.
                        super.onError(e);
                        fragment.hideLoading();
                        fragment.showError(e, "操作失败,请稍后再试");
                    }
                });
    }

    /**
     * Each list is cleared, refilled from info, and its adapter told that the whole set changed.
     * Every getter on info must return a non-null collection, or ArrayList.addAll throws
     * NullPointerException.
     */
    public void loadAppraisal(AppraisalInfo info) {
        scores.clear();
        scores.addAll(info.getScores());
        scoreAdapter.get().notifyDataSetChanged();

        performances.clear();
        performances.addAll(info.getPerformances());
        performanceAdapter.get().notifyDataSetChanged();

        attendances.clear();
        attendances.addAll(info.getAttendances());
        attendanceAdapter.get().notifyDataSetChanged();


        stimulates.clear();
        stimulates.addAll(info.getStimulates());
        stimulateAdapter.get().notifyDataSetChanged();

        evaluations.clear();
        evaluations.addAll(info.getEvaluations());
        evaluationAdapter.get().notifyDataSetChanged();

        // The evaluations section shows only when the period is not 2 and at least one evaluation
        // was loaded.
        showEvaluation.set(periodType != 2 && evaluations.size() > 0);
    }
}
