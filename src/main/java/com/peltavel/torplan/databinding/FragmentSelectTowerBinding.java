/*
 * Gives typed access to the fragment_select_tower layout, so code can reach its two edit buttons,
 * the swipe list, the search box and the line-name label without looking each one up by id. Both
 * inflate overloads end in bind. bind finds every required child once and passes them to the
 * private constructor. The resulting object keeps those references for as long as the inflated
 * view tree is used, and getRoot returns the top LinearLayout.
 */
package com.peltavel.torplan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peltavel.torplan.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * A view binding class for the layout file R.layout.fragment_select_tower
 *
 * @property rootView the root layout of the file
 * @property btnRouteLineEdit the button route line edit
 * @property btnStatusLineEdit the button status line edit
 * @property rlSelectTower the select tower recycler view
 * @property searchTower the view to search tower
 * @property tvTowerLIneName the tower line name view
 */
public final class FragmentSelectTowerBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it already typed as
     * LinearLayout rather than as a plain View.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnRouteLineEdit;

    @NonNull
    public final TextView btnStatusLineEdit;

    @NonNull
    public final SwipeRecyclerView rlSelectTower;

    @NonNull
    public final SearchView searchTower;

    @NonNull
    public final TextView tvTowerLIneName;

    /**
     * Private so that every instance comes from bind, which has already checked that each argument
     * is non-null and belongs to the same view tree; the constructor only stores them.
     */
    private FragmentSelectTowerBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView btnRouteLineEdit,
            @NonNull TextView btnStatusLineEdit,
            @NonNull SwipeRecyclerView rlSelectTower,
            @NonNull SearchView searchTower,
            @NonNull TextView tvTowerLIneName
    ) {
        this.rootView = rootView;
        this.btnRouteLineEdit = btnRouteLineEdit;
        this.btnStatusLineEdit = btnStatusLineEdit;
        this.rlSelectTower = rlSelectTower;
        this.searchTower = searchTower;
        this.tvTowerLIneName = tvTowerLIneName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Use this form when there is no container yet: the tree is inflated with no parent, so it
     * gets no parent layout params and stays detached.
     */
    @NonNull
    public static FragmentSelectTowerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectTowerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates against parent so its layout params apply, but always with attach set to false
        // and then adds the view by hand; this keeps root as the layout's own top view rather than
        // the parent, and bind depends on that.
        View root = inflater.inflate(R.layout.fragment_select_tower, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectTowerBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Each lookup breaks out on the first null and leaves id at the view that failed. For
        // example, if searchTower is absent, the first three lookups pass, id becomes
        // R.id.searchTower, tvTowerLIneName is never looked up, and the error names searchTower.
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

            id = R.id.rlSelectTower;
            SwipeRecyclerView rlSelectTower = rootView.findViewById(id);
            if (rlSelectTower == null) {
                break missingId;
            }

            id = R.id.searchTower;
            SearchView searchTower = rootView.findViewById(id);
            if (searchTower == null) {
                break missingId;
            }

            id = R.id.tvTowerLIneName;
            TextView tvTowerLIneName = rootView.findViewById(id);
            if (tvTowerLIneName == null) {
                break missingId;
            }

            // Runs only when all five views were found; the cast requires the root to be a
            // LinearLayout and throws ClassCastException for any other root type.
            return new FragmentSelectTowerBinding(
                    (LinearLayout) rootView,
                    btnRouteLineEdit,
                    btnStatusLineEdit,
                    rlSelectTower,
                    searchTower,
                    tvTowerLIneName
            );
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
