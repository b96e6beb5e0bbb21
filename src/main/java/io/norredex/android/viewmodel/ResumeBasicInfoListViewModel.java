/*
 * Builds the list for one of four kinds of resume record, picked by type 0 to 3, and binds it
 * through a BaseBindingAdapter. The constructor first rewrites the dates of the given items in
 * place (formatDates), so each row's end date is the start date of the row above it. After that it
 * creates the adapter, whose rows are filled by bindItem. Only type 3 rows get a nested adapter,
 * which lists attachment file names and opens an attachment when it is tapped. The caller's item
 * objects are changed, not copies of them.
 */
package io.norredex.android.viewmodel;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import io.norredex.android.R;
import io.norredex.android.adapter.BaseBindingAdapter;
import io.norredex.android.databinding.ItemResumeBasicAttachmentBinding;
import io.norredex.android.databinding.ItemResumeBasicInfoBinding;
import io.norredex.android.model.ResumeBasicInfo;
import io.norredex.android.utils.ApkInstaller;
import io.norredex.android.widgets.BaseActivity;

import java.text.DecimalFormat;
import java.util.List;

public class ResumeBasicInfoListViewModel {

    private BaseActivity activity;
    private int type;
    public ObservableField<RecyclerView.Adapter> adapter;
    private List<ResumeBasicInfo.ResumeBasicItem> items;

    public ObservableBoolean empty;

    private String startDate = "";
    private String endDate = "";
    private boolean isCurrent;

    public ResumeBasicInfoListViewModel(BaseActivity activity, int type, List<ResumeBasicInfo.ResumeBasicItem> items, String startDate, String endDate, boolean isCurrent) {
        this.activity = activity;
        this.type = type;
        this.items = items;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isCurrent = isCurrent;
        // Set once from the size at construction; nothing here updates it when the list changes
        // later.
        this.empty = new ObservableBoolean(items.size() == 0);

        // This has to run before the adapter is built, because bindItem reads the createdAt and
        // endAt values that formatDates writes.
        formatDates();
        this.adapter = new ObservableField<>(new BaseBindingAdapter(R.layout.item_resume_basic_info, this.items) {
            @Override
            public void bindItem(ViewDataBinding binding, int position) {
                // The anonymous adapter passes the call to the outer method so that it can read
                // type and items.
                ResumeBasicInfoListViewModel.this.bindItem(binding, position);
            }
        });
    }

    private void bindItem(ViewDataBinding binding, int position) {
        ItemResumeBasicInfoBinding itemBinding = (ItemResumeBasicInfoBinding) binding;
        ResumeBasicInfo.ResumeBasicItem item = items.get(position);
        // A type outside 0 to 3 matches no case, so the row keeps its binding values unchanged.
        switch (type) {
            case 0:
                itemBinding.setLabel(item.getDepartment().getName());
                itemBinding.setDate(item.getCreatedAt() + " 至 " + item.getEndAt());
                break;
            case 1:
                itemBinding.setLabel(item.getPositionName());
                itemBinding.setDate(item.getCreatedAt() + " 至 " + item.getEndAt());
                break;
            case 2:
                // The pattern "0.##" drops trailing zeros and keeps at most two decimals, so
                // 3500.0 shows as "3500" and 3500.456 as "3500.46".
                itemBinding.setLabel(new DecimalFormat("0.##").format(item.getSalary()) + "元/月");
                itemBinding.setDate(item.getCreatedAt() + " 至 " + item.getEndAt());
                break;
            case 3:
                itemBinding.setLabel(item.getDisputeName());
                itemBinding.setRemark(item.getResult());
                itemBinding.setDate(item.getResultAt());
                // Each dispute row gets its own attachment adapter, which captures this row's item
                // so that the clicks and file names refer to its attachments.
                itemBinding.setAdapter(new BaseBindingAdapter(R.layout.item_resume_basic_attachment, item.getAttachments()) {
                    @Override
                    public void bindItem(ViewDataBinding binding, int position) {
                        ItemResumeBasicAttachmentBinding attachmentBinding = (ItemResumeBasicAttachmentBinding) binding;
                        attachmentBinding.setAttachment(getFileName(item.getAttachments().get(position).getUrl()));
                    }

                    @Override
                    public void onItemClick(View view, int position) {
                        super.onItemClick(view, position);
                        ApkInstaller.open(activity, item.getAttachments().get(position).getUrl());
                    }

                    private String getFileName(String url) {
                        // The name is the text after the last slash, so "a/b/c.pdf" gives "c.pdf".
                        // A url with no slash gives lastIndexOf -1, and -1 + 1 = 0, so the whole
                        // url is returned.
                        return url.substring(url.lastIndexOf('/') + 1);
                    }
                });
                break;
        }
    }

    /**
     * Treats items as newest first and chains the periods. For items [B, A], B gets the end "今"
     * and A's end becomes B's reformatted createdAt.
     */
    private void formatDates() {
        String last = "今";
        for (ResumeBasicInfo.ResumeBasicItem item : items) {
            // Reformatting before last is read means that the copied end date is already in the
            // reformatted form.
            item.reformatCreateDate();
            item.setEndAt(last);
            last = item.getCreatedAt();
        }
        // 修正第一个和最后一个日期
        if (items.size() > 0) {
            if (!TextUtils.isEmpty(startDate)) {
                // The oldest row starts at startDate, with each '-' replaced by '.'.
                items.get(items.size() - 1).setCreatedAt(startDate.replaceAll("-", "."));
            }
            // When isCurrent is true, the newest row keeps the open end "今" even if an endDate is
            // given.
            if (!isCurrent && !TextUtils.isEmpty(endDate)) {
                items.get(0).setEndAt(endDate.replaceAll("-", "."));
            }
        }
    }

}
