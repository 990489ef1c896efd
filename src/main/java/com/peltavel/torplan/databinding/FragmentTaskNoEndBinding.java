/*
 * Binds the fragment_task_no_end layout, whose root is a ConstraintLayout, to its two edit
 * buttons, a swipe list and a pull-to-refresh container. Callers go through inflate, which builds
 * the tree and passes it to bind, or call bind directly on an existing view. bind resolves the
 * children in a fixed order and either returns a complete binding or throws, naming the first id
 * it could not find. The fields are final, so the binding always reflects the tree it was created
 * from.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentTaskNoEndBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike the LinearLayout roots of the other bindings, so getRoot and
   * the cast in bind both expect that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRouteLineEdit;

  @NonNull
  public final TextView btnStatusLineEdit;

  @NonNull
  public final SwipeRecyclerView rlTaskNoEnd;

  @NonNull
  public final SwipeRefreshLayout swipeHeader;

  private FragmentTaskNoEndBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnRouteLineEdit, @NonNull TextView btnStatusLineEdit,
      @NonNull SwipeRecyclerView rlTaskNoEnd, @NonNull SwipeRefreshLayout swipeHeader) {
    this.rootView = rootView;
    this.btnRouteLineEdit = btnRouteLineEdit;
    this.btnStatusLineEdit = btnStatusLineEdit;
    this.rlTaskNoEnd = rlTaskNoEnd;
    this.swipeHeader = swipeHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskNoEndBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskNoEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is always the layout's own top view; addView then
    // runs only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_task_no_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskNoEndBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaks out at the first null; for example, if only swipeHeader is missing, the first three
    // lookups pass and the message names swipeHeader.
    missingId: {
      id = R.id.btnRouteLineEdit;
      TextView btnRouteLineEdit = rootView.findViewById(id);
      if (btnRouteLineEdit == null) {
        break missingId;
      }

      id = R.id.btnStatusLineEdit;
      TextView btnStatusLineEdit = rootView.findViewById(id);
      if (btnStatusLineEdit == null) {
        break missingId;
      }

      // The resource id is rl_task_no_end while the field is rlTaskNoEnd; renaming the id in the
      // layout would make this lookup return null and throw.
      id = R.id.rl_task_no_end;
      SwipeRecyclerView rlTaskNoEnd = rootView.findViewById(id);
      if (rlTaskNoEnd == null) {
        break missingId;
      }

      id = R.id.swipeHeader;
      SwipeRefreshLayout swipeHeader = rootView.findViewById(id);
      if (swipeHeader == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; binding a view of any other type
      // throws ClassCastException.
      return new FragmentTaskNoEndBinding((ConstraintLayout) rootView, btnRouteLineEdit,
          btnStatusLineEdit, rlTaskNoEnd, swipeHeader);
    }
    // Reached only through a break, so id is the view that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
