/*
 * Lists tag name suggestions and reports the tapped one to a listener. The listener must also be
 * an Activity, and it is kept both as mContext and as the callback.
 * setPersonTagSuggestionsForGroup swaps in the given list and redraws every row. Each row's click
 * looks up its string in mItems by the holder's current position.
 */
package com.ixvivik.presence.presentation.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvivik.presence.databinding.ListItemSuggestionBinding;

import java.util.ArrayList;
import java.util.List;

public class PersonTagSuggestionsAdapter extends RecyclerView.Adapter<PersonTagSuggestionsAdapter.ViewHolder> {
  protected final Activity mContext;
  private final PersonTagSelectListener mCallback;
  protected List<String> mItems = new ArrayList<>();

  public PersonTagSuggestionsAdapter(PersonTagSelectListener context) {
    // Rejects any listener that is not an Activity, including null.
    if (!(context instanceof Activity)) {
      throw new IllegalArgumentException("caller must supply his context");
    }

    mContext = (Activity) context;
    mCallback = context;
  }

  @Override
  public PersonTagSuggestionsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    final ListItemSuggestionBinding binding = ListItemSuggestionBinding.inflate(layoutInflater, parent, false);
    return new ViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(PersonTagSuggestionsAdapter.ViewHolder holder, int position) {
    final String item = mItems.get(position);

    holder.labelTextView.setText(item);
  }

  @Override
  public int getItemCount() {
    return mItems.size();
  }

  public void setPersonTagSuggestionsForGroup(List<String> tagSuggestions) {
    // The caller's list is kept, not copied. It must not be null, since getItemCount calls size on
    // it.
    mItems = tagSuggestions;
    notifyDataSetChanged();
  }

  public interface PersonTagSelectListener {
    void onTagSelected(String tag);
  }

  public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    TextView labelTextView;

    public ViewHolder(final ListItemSuggestionBinding binding) {
      super(binding.getRoot());

      labelTextView = binding.suggestionItemLabel;

      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Clicks during removal or before layout have no position and are ignored.
      final int position = getAdapterPosition();
      if (position == RecyclerView.NO_POSITION) {
        return;
      }
      final String tag = mItems.get(position);

      mCallback.onTagSelected(tag);
    }
  }
}
