/*
 * Holds one list row's view, optional holder, state, position, selection and enabled flags and
 * presenter, all fixed at construction, plus a nullable callback that can change later.
 */
package unnamed;

import android.view.View;

import androidx.annotation.Nullable;

public final class ViewAdapterItem
  extends AdapterItem
{
  public final View anchorView;
  @Nullable
  public final ViewHolder info;
  public final ViewState state;
  public final int position;
  public final boolean selected;
  public final boolean enabled;
  public final ItemPresenter presenter;
  @Nullable
  public Listener3 callback;
  
  public ViewAdapterItem(RecyclerListViewAdapter paramRecyclerListViewAdapter, View paramView, @Nullable ViewHolder paramRecyclerViewHolder, ViewState paramViewState, int paramInt, boolean paramBoolean1, boolean paramBoolean2, ItemPresenter paramItemPresenter)
  {
    super(paramRecyclerListViewAdapter);
    anchorView = paramView;
    info = paramRecyclerViewHolder;
    state = paramViewState;
    position = paramInt;
    selected = paramBoolean1;
    enabled = paramBoolean2;
    presenter = paramItemPresenter;
  }
  
  public final boolean isPlayable()
  {
    // The null checks run first so a missing holder or content gives false; non-null content must
    // be a PlayableContent or the cast throws.
    return (info != null) && (info.getContent() != null) && (((PlayableContent)info.getContent()).isPlayable());
  }
}
