/*
 * Runs a movie search as the user types: each text change with non-blank content stores the field
 * text and starts a new request, and the reply fills a three-column grid. The searchCall field
 * records the newest request so that replies to older ones, which may arrive later, are ignored.
 * This keeps the grid matched to the last text typed. Failures and non-successful responses hide
 * the grid and show a "not found" message instead.
 */
package com.galbebex.quoteey.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.galbebex.quoteey.Adapter.MovieCategoryAdapter;
import com.galbebex.quoteey.Model.Movie_model;
import com.galbebex.quoteey.R;
import com.galbebex.quoteey.util.Api;
import com.galbebex.quoteey.util.ApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment {

    private TextView txtResponseError;
    private EditText etSearch;
    private RecyclerView recyclerViewVideo;
    private MovieCategoryAdapter adapter;
    private List<Movie_model> movie_models;
    /**
     * Query text read by loadVideo when it builds the request; onTextChanged sets it just before
     * each call.
     */
    private String search;
    private RequestQueue requestQueue;
    private int page = 1;
    private Boolean is_search = false;
    /** The latest search call; a reply to an earlier one is dropped. */
    private Call<List<Movie_model>> searchCall;

    public SearchFragment() {
        // Required empty public constructor
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search, container, false);

        txtResponseError = view.findViewById(R.id.txtResponseError);
        etSearch = view.findViewById(R.id.etSearch);
        recyclerViewVideo = view.findViewById(R.id.recyclerView);

        recyclerViewVideo.setHasFixedSize(true);
        // Results are laid out three per row.
        recyclerViewVideo.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text starts no request and leaves the last results on
                // screen. The trim is only for this check: for "  cat" the query sent keeps the
                // leading spaces.
                if (!s.toString().trim().isEmpty()) {
                    search = String.valueOf(etSearch.getText());
                    loadVideo();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    // Load Video data from server -----------------------------------------------------------------

    private void loadVideo() {
        // Every qualifying keystroke makes a new call; earlier calls are not cancelled, only their
        // replies are ignored.
        Call<List<Movie_model>> call = ApiClient.getClient().create(Api.class).get_search_movie(search);
        // Recorded before enqueueing so that this call's own reply is seen as the latest one when
        // it arrives.
        searchCall = call;
        call.enqueue(new Callback<List<Movie_model>>() {
            @Override
            public void onResponse(Call<List<Movie_model>> call, Response<List<Movie_model>> response) {
                // Calls can finish out of order, so only the latest one's reply is shown, and none
                // after the user left the screen.
                if (call != searchCall || !isAdded()) {
                    return;
                }
                // A successful response passes its body straight to a new adapter, replacing the
                // previous results.
                if (response.isSuccessful()) {
                    txtResponseError.setVisibility(View.GONE);
                    recyclerViewVideo.setVisibility(View.VISIBLE);
                    recyclerViewVideo.setAdapter(new MovieCategoryAdapter(response.body(), requireContext()));
                } else {
                    recyclerViewVideo.setVisibility(View.GONE);
                    txtResponseError.setVisibility(View.VISIBLE);
                    txtResponseError.setText("Search result not found");
                }
            }

            @Override
            public void onFailure(Call<List<Movie_model>> call, Throwable t) {
                // A late failure of an older call is dropped. Typing "ab" sends one call for "a"
                // and one for "ab". If the "a" call fails after the "ab" results are shown, those
                // results stay.
                if (call != searchCall) {
                    return;
                }
                recyclerViewVideo.setVisibility(View.GONE);
                txtResponseError.setVisibility(View.VISIBLE);
                txtResponseError.setText("Search result not found");
            }
        });
    }
}
