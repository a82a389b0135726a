/*
 * Shows a live ranking of the ten channels with the highest follower counts from Firebase, in a
 * RecyclerView with an empty-state view. Each added key starts a one-time lookup of the channel's
 * title and image. The row is inserted when that lookup returns, at the spot that keeps the list
 * sorted by count from highest to lowest. A changed count moves its row, and a removed key drops
 * its row and relabels the rows below it. Two parallel lists hold the ids and row models, and
 * pendingCounts holds counts for lookups still in flight; all three must change together.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.cards.ChannelRedModel;
import co.renlezo.youtubesubscribers.models.databases.ChannelBaseModel;
import co.renlezo.youtubesubscribers.models.firebase.FireDataChannelBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowerBaseCount;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RedChannelFragment extends Fragment {

    public RecyclerView recyclerView;
    public ChannelRedAdapter adapter;
    /**
     * Parallel to channelIds_red: index i of both lists is the same channel. Rows stay sorted by
     * count from highest to lowest, and each row's label is "#" plus its index plus one. Every
     * insert and remove changes both lists at the same index.
     */
    public List<ChannelRedModel> channelModels = new ArrayList<>();
    public List<String> channelIds_red = new ArrayList<>();
    /** Latest count for each key whose channel lookup has not returned yet. */
    private final Map<String, String> pendingCounts = new HashMap<>();

    public View view;
    public Context context;

    public LinearLayout v_empty;
    public ChildEventListener childEventListener;

    /**
     * Set when a row is removed and cleared by the next inserted row. That row then goes through
     * insertByCountDesc instead of insertByCountAsc, and the list is not scrolled to the top.
     */
    public boolean yFlag = false;
    /**
     * Checked before each channel lookup, so no new lookup starts after onDestroyView. A lookup already in
     * flight still inserts when it returns.
     */
    public boolean stopped = false;

    public RedChannelFragment() {
        // Required empty public constructor
    }

    /**
     * Call after each change to channelModels so the empty-state view and the list swap
     * visibility.
     */
    public final void updateUI() {
        if (channelModels.size() > 0) {
            v_empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else if (channelModels.size() <= 0) {
            v_empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The query chain built here (ref, orderByValue(), limitToLast(10)) is rebuilt in onDestroyView with removeEventListener(childEventListener).
     * Keep the two chains identical.
     */
    public final void getDataRealtime() {
        childEventListener = new ChildEventListener() {
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {
                // Dropping the pending count makes an in-flight lookup for this key skip its
                // insert.
                pendingCounts.remove(dataSnapshot.getKey());
                try {
                    if (channelModels.size() > 0 || channelIds_red.size() > 0) {
                        int indexRemoved = channelIds_red.indexOf(dataSnapshot.getKey());
                        if (indexRemoved == -1) {
                            return;
                        }

                        // Rows after the removed one move up one place, so row i, labelled "#" +
                        // (i + 1), becomes "#" + i. For example, removing index 1 of four rows
                        // relabels indexes 2 and 3 as #2 and #3. This runs before the removal, so
                        // the notified indexes still match the adapter.
                        if (indexRemoved != channelIds_red.size() - 1) {
                            for (int i = indexRemoved + 1; i < channelIds_red.size(); i ++) {
                                channelModels.get(i).setOrder("#" + i);
                                adapter.notifyItemChanged(i);
                            }
                        }

                        channelModels.remove(indexRemoved);
                        channelIds_red.remove(indexRemoved);
                        adapter.notifyItemRemoved(indexRemoved);

                        yFlag = true;
                        updateUI();
                    }

                } catch (ArrayIndexOutOfBoundsException e) {}
            }

            @Override
            public void onChildAdded(final DataSnapshot dataSnapshot, String s) {
                if (!stopped) {
                    // The count is parked until the channel lookup returns. Meanwhile
                    // onChildChanged replaces it and onChildRemoved deletes it.
                    pendingCounts.put(dataSnapshot.getKey(), "" + dataSnapshot.getValue());
                    new FireDataChannelBase().ref.child(dataSnapshot.getKey())
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot channelSnapshot) {
                                    // Null here means the key was removed while the lookup was in
                                    // flight, so nothing is inserted.
                                    String count = pendingCounts.remove(dataSnapshot.getKey());
                                    if (count == null) {
                                        return;
                                    }
                                    ChannelBaseModel channelBaseModel = channelSnapshot.getValue(ChannelBaseModel.class);

                                    // The "#" + (size + 1) label survives only when the list is
                                    // empty; every other insert path relabels the model for the
                                    // position it picks.
                                    ChannelRedModel channelModel = new ChannelRedModel(
                                            channelBaseModel.getImg_url(),
                                            channelBaseModel.getTitle(),
                                            count,
                                            dataSnapshot.getKey(),
                                            "#" + (channelModels.size() + 1)
                                    );

                                    if (yFlag) {
                                        insertByCountDesc(channelModel);
                                        yFlag = false;
                                    } else {
                                        insertByCountAsc(channelModel);
                                        recyclerView.scrollToPosition(0);
                                    }

                                    updateUI();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {

                                }
                            });
                }
            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildChanged(final DataSnapshot dataSnapshot, String s) {

                try {
                    // While this key's lookup is pending there is no row yet, so only the parked
                    // count is replaced and the row is later built with it.
                    if (pendingCounts.containsKey(dataSnapshot.getKey())) {
                        pendingCounts.put(dataSnapshot.getKey(), "" + dataSnapshot.getValue());
                        return;
                    }
                    if (channelModels.size() > 0 || channelIds_red.size() > 0) {
                        // Counts are stored as the value's string form and compared with
                        // Double.parseDouble throughout, so each count must parse as a number.
                        channelModels.get(channelIds_red.indexOf(dataSnapshot.getKey()))
                                .setCount("" + dataSnapshot.getValue());

                        ChannelRedModel childModel = channelModels.get(channelIds_red.indexOf(dataSnapshot.getKey()));
                        repositionChannel(childModel);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {}

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };

        // orderByValue with limitToLast(10) delivers only the ten highest counts. A key that falls
        // out of the ten arrives as onChildRemoved, and the one entering the ten arrives as
        // onChildAdded.
        new FireDataFollowerBaseCount()
                .ref.orderByValue()
                .limitToLast(10)
                .addChildEventListener(childEventListener);
    }

    public final void setUpRecyclerView() {
        adapter = new ChannelRedAdapter(channelModels, getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context,
                RecyclerView.VERTICAL,
                false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ChannelItemAnimator());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_red_channel, container, false);
        // bindViews must run first, because initFragment reaches recyclerView and v_empty through
        // setUpRecyclerView and updateUI.
        bindViews(view);
        initFragment(view);

        return view;
    }

    /**
     * Scans upward from the last row. Each row whose count is not greater than the model's is
     * relabelled one place lower, and the model goes just below the first row with a greater
     * count, or at the top. A model equal to existing rows goes above them. For example, with
     * counts 50, 30, 10 and a new 20: 10 becomes #4, then 30 > 20, so 20 is inserted at index 2 as
     * #3. An empty list takes the model at index 0 without relabelling it.
     */
    public final void insertByCountAsc(ChannelRedModel model) {
        boolean isGreater, isSame;

        if (channelIds_red.size() == 0) {
            channelModels.add(0, model);
            channelIds_red.add(0, model.getChannelId());
            adapter.notifyItemInserted(0);
        } else {
            for (int i = channelIds_red.size() - 1; i > -1 ; i --) {
                if (i >= 0) {
                    isGreater = Double.parseDouble(channelModels
                            .get(i)
                            .getCount()) >

                            Double.parseDouble(model.getCount());

                    isSame = Double.parseDouble(channelModels
                            .get(i)
                            .getCount()) ==

                            Double.parseDouble(model.getCount());

                    if (!isGreater) {
                        channelModels.get(i).setOrder("#" + (i + 2));
                        adapter.notifyItemChanged(i);

                        if (i == 0) {
                            model.setOrder("#1");
                            channelModels.add(0, model);
                            channelIds_red.add(0, model.getChannelId());
                            adapter.notifyItemInserted(0);
                            break;
                        }
                    } else if (isGreater || isSame) {
                        model.setOrder("#" + (i + 1 + 1));
                        channelModels.add(i + 1, model);
                        channelIds_red.add(i + 1, model.getChannelId());
                        adapter.notifyItemInserted(i + 1);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same upward scan as insertByCountAsc, except that a row with an equal count stops the scan,
     * so the model goes below rows with the same count. For example, with counts 50, 20, 10 and a
     * new 20: 10 becomes #4, then the equal 20 stops the scan and the model is inserted at index 2
     * as #3. insertByCountAsc would put it at index 1.
     */
    public final void insertByCountDesc(ChannelRedModel model) {
        if (channelIds_red.size() == 0) {
            insertByCountAsc(model);
            return;
        }
        for (int i = channelIds_red.size() - 1; i > -1 ; i --) {
            if (i >= 0) {
                if (Double.parseDouble(channelModels
                        .get(i)
                        .getCount()) >=

                        Double.parseDouble(model.getCount())) {

                    model.setOrder("#" + ((i + 1) + 1));
                    channelModels.add(i + 1, model);
                    channelIds_red.add(i + 1, model.getChannelId());
                    adapter.notifyItemInserted(i + 1);
                    break;

                } else {
                    ChannelRedModel childModel = channelModels.get(i);

                    if (i == 0) {
                        childModel.setOrder("#" + (i + 1 + 1));
                        adapter.notifyItemChanged(i);

                        model.setOrder("#1");
                        channelModels.add(0, model);
                        channelIds_red.add(0, model.getChannelId());
                        adapter.notifyItemInserted(0);

                        break;
                    } else {

                        childModel.setOrder("#" + (i + 1 + 1));
                        adapter.notifyItemChanged(i);

                    }
                }
            }
        }
    }

    /**
     * Moves a row whose count was just changed so the list stays sorted, relabelling the rows it
     * passes; the model must already be in the list, found by its id. The left limit means the row
     * need not move up, because it is first or the row above has a greater count. The right limit
     * means the row below has an equal or greater count. Neither limit means the row moves up,
     * both means it moves down, and left only means it stays in place and is redrawn.
     */
    public final void repositionChannel(ChannelRedModel model) {
        int indexChild = channelIds_red.indexOf(model.getChannelId());

        boolean isEdgeLeftLimit, isEdgeRightLimit, isEdgeLimit;

        isEdgeLeftLimit = false;

        if (indexChild == 0 || (Double.parseDouble(channelModels.get(indexChild - 1)
                .getCount()) >

                Double.parseDouble(model.getCount()))) {

            isEdgeLeftLimit = true;
        }

        isEdgeRightLimit = false;

        if (indexChild != channelIds_red.size() - 1 && (Double.parseDouble(channelModels.get(indexChild + 1)
                .getCount()) >=

                Double.parseDouble(model.getCount()))) {

            isEdgeRightLimit = true;
        }

        isEdgeLimit = isEdgeLeftLimit || isEdgeRightLimit;

        // Moving up, for example with counts 50, 30, 20 and the last row raised to 40. First 30 is
        // not >= 40, so it becomes #3; then 50 >= 40, so the row is removed from index 2 and
        // reinserted at index 1 as #2. The target index is never past indexChild, so removing
        // first does not shift it.
        if (!isEdgeLimit) {
            //center

            for (int i = indexChild - 1; i > -1; i--) {

                boolean isGreater, isSame;

                isGreater = Double.parseDouble(channelModels
                        .get(i)
                        .getCount()) >=

                        Double.parseDouble(model.getCount());

                isSame = Double.parseDouble(channelModels
                        .get(i)
                        .getCount()) ==

                        Double.parseDouble(model.getCount());

                if (!isGreater) {
                    channelModels.get(i).setOrder("#" + (i + 2));
                    adapter.notifyItemChanged(i);

                    if (i == 0) {
                        channelModels.remove(indexChild);
                        channelIds_red.remove(indexChild);
                        adapter.notifyItemRemoved(indexChild);

                        model.setOrder("#1");
                        channelModels.add(0, model);
                        channelIds_red.add(0, model.getChannelId());
                        adapter.notifyItemInserted(0);
                        break;
                    }
                } else if (isGreater || isSame) {
                    channelModels.remove(indexChild);
                    channelIds_red.remove(indexChild);
                    adapter.notifyItemRemoved(indexChild);

                    model.setOrder("#" + (i + 1 + 1));
                    channelModels.add(i + 1, model);
                    channelIds_red.add(i + 1, model.getChannelId());
                    adapter.notifyItemInserted(i + 1);
                    break;
                }
            }
        } else {
            // Moving down, for example with counts 50, 40, 30, 20 and 40 lowered to 25. First 30 >
            // 25 becomes #2; then 20 <= 25, so the row is removed from index 1 and reinserted at i
            // - 1 = 2 as #3. The minus one makes up for the removal above it.
            if (isEdgeLeftLimit && isEdgeRightLimit) {

                for (int i = indexChild + 1; i < channelIds_red.size(); i++) {

                    boolean isEdge, isSmaller, isSame;


                    isSmaller = Double.parseDouble(channelModels
                            .get(i)
                            .getCount()) <=

                            Double.parseDouble(model.getCount());

                    isSame = Double.parseDouble(channelModels
                            .get(i)
                            .getCount()) ==

                            Double.parseDouble(model.getCount());

                    isEdge = isSmaller || isSame;

                    if (!isEdge) {
                        channelModels.get(i).setOrder("#" + i);
                        adapter.notifyItemChanged(i);
                        // When every later row is greater, the row goes to the end, labelled with
                        // the new list size.
                        if (i == channelIds_red.size() - 1) {
                            channelModels.remove(indexChild);
                            channelIds_red.remove(indexChild);
                            adapter.notifyItemRemoved(indexChild);

                            model.setOrder("#" + (channelIds_red.size() + 1));
                            channelModels.add(channelIds_red.size(), model);
                            channelIds_red.add(channelIds_red.size(), model.getChannelId());
                            adapter.notifyItemInserted(channelIds_red.size() - 1);
                            break;
                        }
                    } else if (isEdge) {
                        channelModels.remove(indexChild);
                        channelIds_red.remove(indexChild);
                        adapter.notifyItemRemoved(indexChild);

                        model.setOrder("#" + i);
                        channelModels.add(i - 1, model);
                        channelIds_red.add(i - 1, model.getChannelId());
                        adapter.notifyItemInserted(i - 1);
                        break;
                    }

                }

            } else if (isEdgeLeftLimit && !isEdgeRightLimit) {

                // The row keeps its place, and notifyItemChanged redraws it with the count
                // onChildChanged already set.
                int index = channelIds_red.indexOf(model.getChannelId());
                channelModels.get(index).setCount(model.getCount());
                adapter.notifyItemChanged(index);
            }
        }

    }

    public final void bindViews(View view) {
        recyclerView = view.findViewById(R.id.f_redChannel_recyclerView);
        v_empty = view.findViewById(R.id.v_empty);
    }

    /**
     * The lists are cleared because the fragment instance and its fields can outlive its view.
     * onCreateView may run again after onDestroyView, and the new listener then delivers every
     * child again.
     */
    public final void initFragment(View view) {
        context = view.getContext();
        // The cast requires the host activity to be a MainActivity.
        MainActivity activity = (MainActivity) getActivity();
        stopped = false;
        channelModels.clear();
        channelIds_red.clear();
        // The adapter must exist before getDataRealtime, since every listener callback notifies
        // it.
        setUpRecyclerView();
        updateUI();
        getDataRealtime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopped = true;
        new FireDataFollowerBaseCount()
                .ref.orderByValue()
                .limitToLast(10)
                .removeEventListener(childEventListener);
    }
}
