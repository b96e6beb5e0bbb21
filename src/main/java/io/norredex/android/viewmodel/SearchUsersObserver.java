/*
 * Handles the reply for one page of user-search results for SearchViewModel. It passes the reply's
 * data list to the base list model's page handling, decides from the page's size whether more
 * pages may exist, and then calls the activity's hideLoading.
 */
package io.norredex.android.viewmodel;

import io.norredex.android.model.SearchUser;
import io.norredex.android.network.RespRet;
import io.norredex.android.widgets.BaseListViewModel;

import java.util.List;

class SearchUsersObserver extends BaseListViewModel<SearchUser>.PageObserver<RespRet<List<SearchUser>>> {
    final SearchViewModel viewModel;
    final int page;

    SearchUsersObserver(SearchViewModel viewModel, int page) {
        // PageObserver is an inner class of BaseListViewModel, so the view model must be supplied
        // as its enclosing instance before the fields are set.
        viewModel.super();
        this.viewModel = viewModel;
        this.page = page;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getTotal(RespRet<List<SearchUser>> ret) {
        return 0;
    }

    @Override
    public List<SearchUser> extractList(RespRet<List<SearchUser>> ret) {
        return ret.getData();
    }

    @Override
    public void onSuccess(RespRet<List<SearchUser>> respRet) {
        super.onSuccess(respRet);
        // a full page means more results may follow
        viewModel.setHasMore(respRet.getData().size() == SearchViewModel.PAGE_SIZE);
        viewModel.activity.hideLoading();
    }
}
