/*
 * Search screen: a text field whose changes drive server searches, a grid of results and a list of
 * category names shown while no results are displayed. Each edit passes the lowercased text to
 * search, which skips repeat keys, sends new ones through SearchRepository and switches between
 * results and categories. The searchKey field holds the last key sent, and it is reset when the
 * clear button is hidden so that retyping a key searches again. Button, clearing and
 * category-observing work is posted to the UI handler, so it runs after the current call returns.
 * getFragment hands out one shared static instance.
 */
package net.dalsano.ent.cinematic.features.search;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.skh.hkhr.util.KeyBoardUtility;
import com.skh.hkhr.util.NullRemoveUtil;
import com.skh.hkhr.util.view.ViewTextUtil;

import java.util.ArrayList;
import java.util.List;

import net.dalsano.ent.cinematic.R;
import net.dalsano.ent.cinematic.base.BaseFragment;
import net.dalsano.ent.cinematic.features.search.adapter.CategoryAdapter;
import net.dalsano.ent.cinematic.features.search.adapter.SearchAdapter;
import net.dalsano.ent.cinematic.network.apiModel.ResponseItem;
import net.dalsano.ent.cinematic.service.FirebaseAnalyticLogEventManager;

import timber.log.Timber;

public class SearchFragment extends BaseFragment {

    public static Fragment instance;
    @BindView(R.id.edt_search)
    public EditText editTextSearch;
    @BindView(R.id.img_btn_search)
    public ImageView imgBtnSearch;
    @BindView(R.id.toolbarSearch)
    public Toolbar toolbarSearch;
    @BindView(R.id.rvSearchData)
    public RecyclerView rvSearchData;
    @BindView(R.id.rvSearchCategories)
    public RecyclerView rvSearchCategories;
    @BindView(R.id.ivSearchClear)
    public ImageView ivSearchClear;

    public SearchAdapter searchAdapter;
    public CategoryAdapter categoryAdapter;
    public ContentViewModel viewModel;
    public TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            String searchKey = editable.toString();
            search(searchKey.toLowerCase());
        }
    };

    public String searchKey = "";

    /**
     * The same instance is returned on every call once one has been created.
     */
    public static Fragment getFragment() {
        if (instance == null) {
            instance = new SearchFragment();
        }
        return instance;
    }


    /**
     * Category names come from the view model's getCategoryNames, which observeCategories
     * subscribes to.
     */
    private void onCategoriesLoaded(List<String> categoryResponse) {
        Timber.d("categoryResponse:" + categoryResponse.toString());
        showCategories(categoryResponse);
    }

    private void clearEditText() {
        editTextSearch.setText("");
    }

    private void setClearButtonVisible(boolean isVisible) {
        // Hiding it also resets searchKey to "", so a key typed again after the field was emptied
        // is sent again.
        if (!isVisible) searchKey = "";
        ViewTextUtil.setVisibility(ivSearchClear, isVisible);
    }

    @OnClick(R.id.ivSearchClear)
    public void clickClearButton() {
        requestClearInput();
    }

    public final void setupToolbar() {
        ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbarSearch);
    }

    /**
     * setupCategoryList runs after this and installs a new SearchAdapter and a grid layout on
     * rvSearchData, so that later adapter is the one searches fill.
     */
    public final void setupSearchList() {
        editTextSearch.requestFocus();
        editTextSearch.addTextChangedListener(searchTextWatcher);
        searchAdapter = new SearchAdapter(getActivity());
        rvSearchData.setAdapter(searchAdapter);

        // The keyboard is shown only when some view in the activity holds focus, which the
        // requestFocus above normally provides.
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            mgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }

    }

    public final void setupCategoryList() {
        categoryAdapter = new CategoryAdapter(getActivity());
        rvSearchCategories.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvSearchCategories.setAdapter(categoryAdapter);
        searchAdapter = new SearchAdapter(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rvSearchData.setLayoutManager(layoutManager);
        rvSearchData.setAdapter(searchAdapter);

        // Any change in scroll state, including the start of a drag, hides the soft keyboard.
        rvSearchData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                KeyBoardUtility.hideSoftKeyboard(getActivity(), recyclerView);
            }
        });

    }

    public final void observeCategories() {
        viewModel.getCategoryNames().observe(getViewLifecycleOwner(), this::onCategoriesLoaded);
    }

    /**
     * Clearing is posted rather than done directly. setText("") fires the text watcher, which
     * calls search(""), hides the clear button and shows the categories.
     */
    public final void requestClearInput() {
        Handler handler = getUiHandler();
        handler.post(this::clearEditText);
    }

    /**
     * Setup order: views are bound first, then the view model, toolbar and lists. Observing
     * categories and clearing the field are both posted, so they run after this method has
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, v);
        viewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        setupToolbar();
        setupSearchList();
        setupCategoryList();
        getUiHandler().post(this::observeCategories);
        requestClearInput();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        String currentText = ViewTextUtil.getTextFromView(editTextSearch);
        search(currentText);
    }

    /**
     * Example: typing "Ab" calls search("ab"), which stores "ab", shows the clear button and sends
     * a request. Erasing the field calls search(""), which hides the clear button and resets the
     * stored key, so typing "Ab" again sends a new request.
     */
    public final void search(String searchKey) {
        Timber.e("editTextSearch:" + ViewTextUtil.getTextFromView(editTextSearch));

        if (searchKey.length() == 0) {
            updateClearButton(false);

            setResultsVisible(false);


        }else if(searchKey.equals(" ")){
            requestClearInput();
        } else {
            Timber.e("searchKeyOld:" + this.searchKey);
            Timber.e("searchKey:" + searchKey);

            // Skip the request when the key has not changed
            if (this.searchKey.equals(searchKey)) {
            } else {
                this.searchKey = searchKey;
                updateClearButton(true);
                SearchRepository.search(searchKey, new SearchRepository.ICallBack() {
                    @Override
                    public void failed() {
                        setResultsVisible(false);
                    }

                    @Override
                    public void success(ResponseItem responseItem) {
                        // If the user emptied the field while the request was in flight, the
                        // result is dropped and the categories are shown.
                        if (responseItem == null || ViewTextUtil.getTextFromView(editTextSearch).isEmpty()) {
                            setResultsVisible(false);
                            return;
                        }
                        // Null entries are removed from the item list before it is given to the
                        // adapter.
                        List list = NullRemoveUtil.getNotNull(responseItem.getItems());
                        searchAdapter.setItemList(list);
                        setResultsVisible(true);
                    }
                });

                // The analytics event is sent once for each key that is actually requested, not
                // for repeats.
                FirebaseAnalyticLogEventManager.sendContentSearch(searchKey);
            }
        }

    }

    /**
     * Filtering example: ["Drama", "My List", "Action"] becomes ["Drama", "Action"], because the
     * three excluded names are compared ignoring case. An empty response leaves the adapter
     * unchanged.
     */
    public final void showCategories(List<String> response) {
        List<String> categories = new ArrayList<>();
        Timber.e("categories:" + response.size());
        if (response.size() > 0) {
            for (String name : response) {
                if (!name.equalsIgnoreCase("continue watching") &&
                        !name.equalsIgnoreCase("my list") &&
                        !name.equalsIgnoreCase("movie ticket")) {
                    categories.add(name);
                }
            }
            categoryAdapter.setItem(categories);
            // The category list is shown only while the field is empty, so a loaded category list
            // does not hide visible results.
            if (ViewTextUtil.getTextFromView(editTextSearch).isEmpty()) {
                setResultsVisible(false);
            }
        }
    }

    public final void updateClearButton(boolean isVisible) {
        Handler handler = getUiHandler();
        handler.post(() -> setClearButtonVisible(isVisible));
    }

    /**
     * Exactly one of the two lists is visible at a time. Hiding the results also clears the search
     * adapter, so stale results never reappear.
     */
    public final void setResultsVisible(boolean isShow) {
        Timber.e("isShow:" + isShow);
        if (isShow) {
            ViewTextUtil.setVisibility(rvSearchData, true);
            ViewTextUtil.setVisibility(rvSearchCategories, false);
        } else {
            ViewTextUtil.setVisibility(rvSearchData, false);
            ViewTextUtil.setVisibility(rvSearchCategories, true);
            if (searchAdapter != null) {
                searchAdapter.clearItem();
            }
        }
    }
}
