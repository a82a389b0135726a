/*
 * Runs a channel search screen: results for the activity's current search query fill a paged
 * RecyclerView, and a second list shows the ten highest keyword counts from the Firebase Realtime
 * Database as they change. onCreateView looks up the views, then initData attaches the keyword
 * listener and, for a nonblank query, starts the first page, either directly through search or,
 * for a logged-in session with auth state 1, after loadFollowing has read the followed channel ids
 * that searchWithFollowing uses to flag each result. channelData is shared with ChannelAdapter,
 * and scrolling to its end calls loadMore for the next page. keywordData and posKeyword are
 * parallel lists kept sorted by count, descending, and each model's order string holds its 1-based
 * rank.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.renlezo.youtubesubscribers.R;
import co.renlezo.youtubesubscribers.activities.MainActivity;
import co.renlezo.youtubesubscribers.models.cards.ChannelWhiteModel;
import co.renlezo.youtubesubscribers.models.cards.KeywordModel;
import co.renlezo.youtubesubscribers.models.firebase.FireDataFollowingBase;
import co.renlezo.youtubesubscribers.models.firebase.FireDataKeywordBaseCount;
import co.renlezo.youtubesubscribers.models.search.SearchItems;
import co.renlezo.youtubesubscribers.models.search.SearchListResponse;

import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ChannelSearchFragment extends Fragment {
	public View mView;
	public Context mContext;
	public LinearLayoutManager layoutManager;
	//store current result per txt
	public Map<String, Object> channelData = new LinkedHashMap<>();
	/**
	 * nextPage is the token from the latest response; while it is null, loadMore does nothing.
	 * versionName and packagename are sent with every search request.
	 */
	public String nextPage, versionName, packagename;
	//store channel that user follows
	public List<String> channelDataFF = new ArrayList<>();
	public SessionManager userSession;
	/**
	 * follow records whether the followed-channel snapshot had any child, and followed is a
	 * per-result flag. While loaded is true, the scroll listener starts no further page request.
	 */
	public boolean follow, followed, loaded;
	/**
	 * preLast is the size of channelData before a page's items are added, endRow is the running
	 * sum of resultsPerPage, and totalItems is the reported total. previous, totalItemCount and
	 * firstVisibleItem are scratch values for the scroll listener.
	 */
	public int preLast, previous, endRow, totalItems, totalItemCount, firstVisibleItem;
	//reciecler view, adapters and layout
	public RecyclerView mChannelList;
	public ChannelAdapter channelAdapter;
	public RelativeLayout mEmptyLayout;
	public LinearLayout mLoadingLayout;
	public ScrollView mScrollView;

	/**
	 * Index i of posKeyword holds the key of keywordData.get(i), so every add and remove changes
	 * both lists at the same index and indexOf on posKeyword finds the model to edit.
	 */
	public List<KeywordModel> keywordData = new ArrayList<>();
	public List<String> posKeyword = new ArrayList<>();
	public KeywordAdapter2 mAdapter;
	public RecyclerView mKeywordList;
	/**
	 * The listener is kept so onDestroyView can detach it. removeEvent sends the next added child
	 * through insertKeyword after a removal, and dead makes onChildAdded ignore events once the
	 * view is destroyed.
	 */
	public ChildEventListener keywordListener;
	public boolean removeEvent, dead;
	public MainActivity mainActivity;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		mView = inflater.inflate(R.layout.fragment_channel_list, null);

		// initViews must run first, because initData calls setupKeywordList and showQueryState,
		// which use the views found here.
		initViews(mView);
		initData(mView);
		return mView;
	}

	public final void initViews(View view) {
		mChannelList = (RecyclerView) view.findViewById(R.id.channel_list);
		mEmptyLayout = (RelativeLayout) view.findViewById(R.id.layout_empty_search);
		mLoadingLayout = (LinearLayout) view.findViewById(R.id.layout_loading_search);
		mKeywordList = (RecyclerView) view.findViewById(R.id.keywordList);
		mScrollView = (ScrollView) view.findViewById(R.id.keywordScroll);
	}

	public final void initData(View view) {

		mContext = view.getContext();
		packagename = getActivity().getPackageName();
		versionName = AppUtils.getVersionName(getActivity().getPackageManager(), packagename);
		mainActivity = (MainActivity) getActivity();
		mainActivity.prepareSearchView();
		userSession = new SessionManager(mContext);

		loaded = false;
		endRow = 0;
		totalItems = 0;

		// The lists live on the fragment and outlast its view, so they are cleared before
		// listenKeywords attaches again and its onChildAdded calls refill them.
		keywordData.clear();
		posKeyword.clear();
		setupKeywordList();
		listenKeywords();
		dead = false;

		//get search config
		if (!mainActivity.getSearchQuery().trim().equalsIgnoreCase("")){
			showQueryState(true);
			if (userSession.isLoggedIn() && mainActivity.getCurrentAuthState() == 1) {
				//get user's followed channels, then compare them with the search result
				channelData.clear();
				loadFollowing();
			} else {
				channelData.clear();
				search("");
			}
		} else if (mainActivity.getSearchQuery().trim().equalsIgnoreCase("")) {
			showQueryState(false);
		}

	}

	/**
	 * Reads the children under the user's channel id once, and each child key becomes a followed
	 * channel id. searchWithFollowing starts once, either when the iterator reaches the last child
	 * or through the follow flag when there are none. With three children, all three ids are
	 * stored before the search starts.
	 */
	public final void loadFollowing() {
		new FireDataFollowingBase().ref.child(userSession.getChannelId()).addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot snapshot) {
				channelDataFF.clear();
				follow = false;
				for (Iterator<DataSnapshot> i=snapshot.getChildren().iterator();i.hasNext();) {
					follow = true;
					DataSnapshot keyFromFS = i.next();
					String follKey = keyFromFS.getKey();
					channelDataFF.add(follKey);
					if (!i.hasNext()) {
						//get search result
						searchWithFollowing("");
					}
				}

				if (!follow) {
					searchWithFollowing("");
				}
			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {
				// Hides the activity's loading layout and re-enables search so the user can try
				// again.
				Toast.makeText(mContext, "Connection Error, "+databaseError.getMessage(), Toast.LENGTH_LONG).show();
				mainActivity.setLayoutVisible(false);
				mainActivity.setSearchEnabled(true);
			}
		});
		new FireDataFollowingBase().ref.keepSynced(true);
	}

	/**
	 * Requests pages of 20 results. An empty pageToken means the first page, and a nonempty one
	 * means a later page requested by loadMore.
	 */
	public final void searchWithFollowing(final String pageToken) {
		ApiClient.getYoutubeClient().create(ApiService.class).searchChannels(packagename, versionName, getString(R.string.quotaFieldPart), "20", pageToken, mainActivity.getSearchQuery(), getString(R.string.configSubs), getString(R.string.apiKey)).enqueue(new ApiCallback<SearchListResponse>() {
			@Override
			public void onResponse(ApiCall<SearchListResponse> call, ApiResponse<SearchListResponse> response) {
				if (response.isSuccessful()) {
					mainActivity.setLayoutVisible(false);
					if (pageToken!=null) {
						//remove loader
						if (!pageToken.equalsIgnoreCase("")) {
							// Drops the loader row that loadMore added. With 20 channels plus the
							// label, the label sits at index 20, and after removal the size is 20,
							// which is that index.
							channelData.remove("label");
							channelAdapter.notifyItemRemoved(channelData.size());
							preLast = channelData.size();
							//get total item
							totalItems = response.body().getPageInfo().getTotalResults();
						}
					}
					nextPage = response.body().getNextPageToken();
					// With two pages of 20, endRow becomes 40. Once endRow reaches totalItems,
					// loaded stays true and the scroll listener stops requesting pages.
					endRow += response.body().getPageInfo().getResultsPerPage();
					for (Iterator<SearchItems> i=response.body().getSearchItems().iterator();i.hasNext();) {
						followed = false;
						SearchItems childData = i.next();
						String chanId = childData.getSearchSnippet().getChannelId();
						// Matches against followed ids without regard to case. Because results are
						// keyed by channel id, a channel already present from an earlier page
						// replaces its entry in place, so it does not add to the range counted
						// below.
						for (int a=0;a<channelDataFF.size();a++) {
							if (channelDataFF.get(a).equalsIgnoreCase(chanId)) {
								channelData.put(childData.getSearchSnippet().getChannelId(), new ChannelWhiteModel(childData.getSearchSnippet().getSearchThumbnails().getDefaults().getUrl().toString(), childData.getSearchSnippet().getChannelTitle(), " ", childData.getSearchSnippet().getChannelId(), true));
								followed = true;
								break;
							}
						}
						if (!followed) {
							channelData.put(childData.getSearchSnippet().getChannelId(), new ChannelWhiteModel(childData.getSearchSnippet().getSearchThumbnails().getDefaults().getUrl().toString(), childData.getSearchSnippet().getChannelTitle(), " ", childData.getSearchSnippet().getChannelId(), false));
						}
						// List setup or notification happens once per page, on the last item. A
						// response with no items never enters this body, so no adapter is created
						// or notified for it.
						if (!i.hasNext()) {
							if (pageToken!=null) {
								if (pageToken.equalsIgnoreCase("")) {
									//first page: set up the channel list
									setupChannelList();
								} else {
									channelAdapter.notifyItemRangeInserted(preLast, channelData.size() - preLast);
									if (endRow < totalItems) {
										loaded = false;
									} else {
										//else stop loading
									}
								}
							} else {
								loaded = false;
							}
							mainActivity.setSearchEnabled(true);
						}
					}
					// A nonempty map shows the list and returns early, because this path has
					// already hidden the loading layout and re-enabled search.
					if (channelData.size()>0) {
						showChannels(true);
						return;
					} else if (channelData.size()>0) {
						return;
					} else {
						showChannels(false);
					}
				} else {
					// A non-success response only shows its message, then falls through to reset
					// the activity layout and search state.
					Toast.makeText(mContext, "Connection Error, "+response.message(), Toast.LENGTH_LONG).show();
				}

				mainActivity.setLayoutVisible(false);
				mainActivity.setSearchEnabled(true);
			}

			@Override
			public void onFailure(ApiCall<SearchListResponse> call, Throwable t) {
				Toast.makeText(getContext(), ""+t, Toast.LENGTH_SHORT).show();

				mainActivity.setLayoutVisible(false);
				mainActivity.setSearchEnabled(true);
			}
		});
	}

	/**
	 * Sends the same request as searchWithFollowing, but it ignores channelDataFF and marks every
	 * result as not followed.
	 */
	public final void search(final String pageToken) {
		ApiClient.getYoutubeClient().create(ApiService.class).searchChannels(packagename, versionName, getString(R.string.quotaFieldPart), "20", pageToken, mainActivity.getSearchQuery(), getString(R.string.configSubs), getString(R.string.apiKey)).enqueue(new ApiCallback<SearchListResponse>() {
			@Override
			public void onResponse(ApiCall<SearchListResponse> call, ApiResponse<SearchListResponse> response) {
				if (response.isSuccessful()) {
					mainActivity.setLayoutVisible(false);
					if (pageToken!=null) {
						//remove loader
						if (!pageToken.equalsIgnoreCase("")) {
							channelData.remove("label");
							channelAdapter.notifyItemRemoved(channelData.size() - 1);
							preLast = channelData.size();
							//get total item
							totalItems = response.body().getPageInfo().getTotalResults();
						}
					}
					nextPage = response.body().getNextPageToken();
					endRow += response.body().getPageInfo().getResultsPerPage();
					for (Iterator<SearchItems> i=response.body().getSearchItems().iterator();i.hasNext();) {
						followed = false;
						SearchItems childData = i.next();
						channelData.put(childData.getSearchSnippet().getChannelId(), new ChannelWhiteModel(childData.getSearchSnippet().getSearchThumbnails().getDefaults().getUrl().toString(), childData.getSearchSnippet().getChannelTitle(), " ", childData.getSearchSnippet().getChannelId(), false));
						if (!i.hasNext()) {
							if (pageToken!=null) {
								if (pageToken.equalsIgnoreCase("")) {
									//first page: set up the channel list
									setupChannelList();
								} else {
									if (endRow < totalItems) {
										// For later pages, the inserted range is the fixed page
										// size of 20 from preLast, and it is reported only while
										// endRow is below totalItems.
										channelAdapter.notifyItemRangeInserted(preLast, 20);
										loaded = false;
									} else {
										//else stop loading
									}
								}
							} else {
								loaded = false;
							}
							mainActivity.setSearchEnabled(true);
						}
					}
					if (channelData.size()>0) {
						showChannels(true);
						return;
					} else if (channelData.size()>0) {
						return;
					} else {
						showChannels(false);
					}
				} else {
					Toast.makeText(mContext, "Connection Error, "+response.message(), Toast.LENGTH_LONG).show();
				}

				mainActivity.setLayoutVisible(false);
				mainActivity.setSearchEnabled(true);
			}

			@Override
			public void onFailure(ApiCall<SearchListResponse> call, Throwable t) {
				Toast.makeText(getContext(), ""+t, Toast.LENGTH_SHORT).show();

				mainActivity.setLayoutVisible(false);
				mainActivity.setSearchEnabled(true);
			}
		});
	}

	public final void listenKeywords() {
		keywordListener = new ChildEventListener() {
			@Override
			public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
				if (keywordData.size()>0 || posKeyword.size()>0) {
					// Rows below the removed one move up one rank. Removing index 1 of four rows
					// renames rows 2 and 3 to "#2" and "#3".
					int oldPos = posKeyword.indexOf(dataSnapshot.getKey());
					if (oldPos!=posKeyword.size()-1) {
						//below
						for (int i=(oldPos+1);i<posKeyword.size();i++) {
							keywordData.get(i).setOrder("#"+(i));
							mAdapter.notifyItemChanged(i);
						}
					}
					keywordData.remove(oldPos);
					posKeyword.remove(oldPos);
					mAdapter.notifyItemRemoved(oldPos);
					removeEvent = true;
				}
			}

			@Override
			public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
				if (keywordData.size()>0 || posKeyword.size()>0) {
					// The new value is stored as a string count, and updateKeyword then moves the
					// row to its sorted place.
					int sourceModel = posKeyword.indexOf(dataSnapshot.getKey());
					keywordData.get(sourceModel).setCount(""+dataSnapshot.getValue());
					KeywordModel copySource = keywordData.get(posKeyword.indexOf(dataSnapshot.getKey()));
					updateKeyword(copySource);
				}
			}

			@Override
			public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
				if (!dead) {
					// The rank "#" plus size+1 is provisional. addKeyword and insertKeyword
					// replace it unless the list was empty, in which case it stays "#1".
					final KeywordModel keyEntry = new KeywordModel(0, dataSnapshot.getKey(), ""+dataSnapshot.getValue(), "#" + (keywordData.size() + 1));
					if (removeEvent) {
						insertKeyword(keyEntry);
						removeEvent = false;
					} else {
						addKeyword(keyEntry);
						// Both containers scroll back to the top so that a keyword inserted at
						// index 0 is visible.
						mScrollView.scrollTo(0,0);
						mKeywordList.scrollToPosition(0);
					}
				}
			}

			@Override
			public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {}
		};
		// orderByValue with limitToLast(10) limits the events to the ten children with the highest
		// values, so a child that drops out of that range arrives as a removal.
		new FireDataKeywordBaseCount().ref.orderByValue().limitToLast(10).addChildEventListener(keywordListener);
	}

	// moves a keyword whose count changed to its place in the list sorted by count, descending
	public final void updateKeyword(KeywordModel userModel) {
		int oldPos = posKeyword.indexOf(userModel.getKeyword());
		boolean moved = false, aboveAdaptive = false;
		// moved means the row above has a strictly larger count, or the row is first, so it need
		// not rise. aboveAdaptive means the row below has an equal or larger count, so it must
		// sink.
		if (oldPos!=0) {
			moved = Double.parseDouble(keywordData.get(oldPos-1).getCount())>Double.parseDouble(userModel.getCount());
		} else {
			moved = true;
		}
		if (oldPos!=posKeyword.size()-1) {
			aboveAdaptive = Double.parseDouble(keywordData.get(oldPos+1).getCount())>=Double.parseDouble(userModel.getCount());
		}
		if (!moved && !aboveAdaptive) {
			// Moving up: rows with smaller counts each drop one rank, and the entry goes right
			// after the first row whose count is at least its own. For counts [9,5,3], where 3
			// becomes 7, row 1 becomes "#3", then 9>=7 places the entry at index 1 as "#2", giving
			// [9,7,5].
			for (int i=oldPos-1;i>-1;i--) {
				boolean aboveEq = Double.parseDouble(keywordData.get(i).getCount())>=Double.parseDouble(userModel.getCount());
				boolean above = Double.parseDouble(keywordData.get(i).getCount())==Double.parseDouble(userModel.getCount());
				if (!aboveEq) {
					keywordData.get(i).setOrder("#"+(i+2));
					mAdapter.notifyItemChanged(i);
					if (i==0) {
						keywordData.remove(oldPos);
						posKeyword.remove(oldPos);
						mAdapter.notifyItemRemoved(oldPos);
						userModel.setOrder("#1");
						keywordData.add(0, userModel);
						posKeyword.add(0, userModel.getKeyword());
						mAdapter.notifyItemInserted(0);
						return;
					}
				} else if (aboveEq || above) {
					keywordData.remove(oldPos);
					posKeyword.remove(oldPos);
					mAdapter.notifyItemRemoved(oldPos);
					userModel.setOrder("#"+(i+2));
					keywordData.add(i+1, userModel);
					posKeyword.add(i+1, userModel.getKeyword());
					mAdapter.notifyItemInserted(i+1);
					return;
				}
			}
		} else if (moved && aboveAdaptive) {
			// Moving down: rows with larger counts each rise one rank, and the entry lands just
			// before the first row whose count is not larger. If it passes the last row, it is
			// appended. For [9,7,5], where 9 becomes 4, rows become "#1" and "#2", and 4 ends last
			// as "#3".
			for (int i=oldPos+1;i<posKeyword.size();i++) {
				boolean lesEq = Double.parseDouble(keywordData.get(i).getCount())<=Double.parseDouble(userModel.getCount());
				boolean less = Double.parseDouble(keywordData.get(i).getCount())==Double.parseDouble(userModel.getCount());
				if (!lesEq) {
					keywordData.get(i).setOrder("#"+i);
					mAdapter.notifyItemChanged(i);
					if (i!=posKeyword.size()-1) {
						//continue
					} else {
						keywordData.remove(oldPos);
						posKeyword.remove(oldPos);
						mAdapter.notifyItemRemoved(oldPos);
						userModel.setOrder("#"+(posKeyword.size()+1));
						keywordData.add(i, userModel);
						posKeyword.add(i, userModel.getKeyword());
						mAdapter.notifyItemInserted(i);
						return;
					}
				} else if (lesEq || less) {
					keywordData.remove(oldPos);
					posKeyword.remove(oldPos);
					mAdapter.notifyItemRemoved(oldPos);
					userModel.setOrder("#"+(i));
					keywordData.add(i-1, userModel);
					posKeyword.add(i-1, userModel.getKeyword());
					mAdapter.notifyItemInserted(i-1);
					return;
				}
			}
		} else if (moved && !aboveAdaptive) {
			keywordData.get(oldPos).setCount(userModel.getCount());
			mAdapter.notifyItemChanged(oldPos);	
		}
	}

	// inserts a keyword after a removal, keeping the list sorted by count, descending
	public final void insertKeyword(KeywordModel keyEntry) {
		boolean nextAdaptive, SnextPos1 = false;
		try {
			if (posKeyword.size()!=0) {
				// Walks up from the bottom. Rows not strictly larger than the new count drop one
				// rank, so a new entry goes above rows with an equal count. Adding 5 to [9,5,3]
				// gives [9,5(new),5,3] with the new row at "#2".
				for (int i=posKeyword.size()-1;i>-1;i--) {
					if (i>=0) {
						double valNext = Double.parseDouble(keywordData.get(i).getCount());
						double valUserNext = Double.parseDouble(keyEntry.getCount());
						nextAdaptive = valNext > valUserNext;
						SnextPos1 = valNext == valUserNext;
						if (!nextAdaptive) {
							keywordData.get(i).setOrder("#" + (i + 2));
							mAdapter.notifyItemChanged(i);
						} else {
							if (nextAdaptive || SnextPos1) {
								keyEntry.setOrder("#" + ((i + 1) + 1));
								keywordData.add(i + 1, keyEntry);
								posKeyword.add(i + 1, keyEntry.getKeyword());
								mAdapter.notifyItemInserted(i + 1);
								return;
							}
						}
						// No larger row was found, so the entry goes to the top. The notify call
						// after the loop reports that insertion.
						if (i==0) {
							keyEntry.setOrder("#1");
							keywordData.add(0, keyEntry);
							posKeyword.add(0, keyEntry.getKeyword());
							break;
						}
					}
				}
			} else {
				keywordData.add(0, keyEntry);
				posKeyword.add(0, keyEntry.getKeyword());
			}
			mAdapter.notifyItemInserted(0);
		} catch (NumberFormatException ex) {
		}
	}

	// adds a new keyword, keeping the list sorted by count, descending
	public final void addKeyword(KeywordModel keyEntry) {
		boolean nextAdaptive;
		try {
			// An empty list takes the entry at index 0 with its provisional rank.
			if (posKeyword.isEmpty()) {
				keywordData.add(0, keyEntry);
				posKeyword.add(0, keyEntry.getKeyword());
				mAdapter.notifyItemInserted(0);
				return;
			}
			for (int i = posKeyword.size() - 1; i > -1; i--) {
				if (i >= 0) {
					// Uses >=, so unlike insertKeyword, a new entry goes below rows with an equal
					// count. Adding 7 to [9,5] renumbers 5 as "#3", then inserts 7 at index 1 as
					// "#2".
					nextAdaptive = Double.parseDouble(keywordData.get(i).getCount()) >= Double.parseDouble(keyEntry.getCount());
					if (nextAdaptive) {
						keyEntry.setOrder("#" + ((i + 1) + 1));
						keywordData.add(i + 1, keyEntry);
						posKeyword.add(i + 1, keyEntry.getKeyword());
						mAdapter.notifyItemInserted(i + 1);
						return;
					} else {
						if (i == 0) {
							keywordData.get(i).setOrder("#" + ((i + 1) + 1));
							mAdapter.notifyItemChanged(i);
							keyEntry.setOrder("#1");
							keywordData.add(0, keyEntry);
							posKeyword.add(0, keyEntry.getKeyword());
							mAdapter.notifyItemInserted(0);
							break;
						} else {
							keywordData.get(i).setOrder("#" + ((i + 1) + 1));
							mAdapter.notifyItemChanged(i);
						}
					}
				}
			}
		} catch (NumberFormatException ex) {
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// dead is set first so that no add event reaching the listener afterwards modifies the
		// lists. The listener is removed through a query built the same way as in listenKeywords.
		dead = true;
		new FireDataKeywordBaseCount().ref.orderByValue().limitToLast(10).removeEventListener(keywordListener);
	}


	/**
	 * channelAdapter exists only after setupChannelList has run for a first page, so these calls
	 * need a loaded list.
	 */
	public void resumeChannels() {
		channelAdapter.resumeRequests();
	}

	public void pauseChannels() {
		channelAdapter.pauseRequests();
	}

	public final void loadMore() {
		// Without a next page token there is nothing further to load.
		if (nextPage == null) {
			return;
		}
		// The "label" entry with value "LOAD" becomes the last row as a loader, and the next
		// page's response removes it before adding results.
		channelData.put("label", "LOAD");
		channelAdapter.notifyItemInserted(channelData.size()-1);
		// The next page always goes through searchWithFollowing. If channelDataFF is empty, every
		// result is marked not followed.
		searchWithFollowing(nextPage);
	}

	public final void setupChannelList() {
		// The adapter wraps the shared channelData map, so later puts followed by notify calls on
		// channelAdapter update the shown rows.
		channelAdapter = new ChannelAdapter(channelData, getActivity());
		layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		mChannelList.setLayoutManager(layoutManager);	
		mChannelList.setItemAnimator(new ChannelItemAnimator());
		mChannelList.setAdapter(channelAdapter);
		mChannelList.addOnScrollListener(new RecyclerView.OnScrollListener() {				
				@Override					
				public void onScrolled(RecyclerView view, int dx, int dy) {
					if (dy > 0) { // check for scroll down
						previous = layoutManager.getChildCount();
						totalItemCount = layoutManager.getItemCount();	
						firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
						// Fires when the last item is on screen. With 20 items, 6 visible and the
						// first visible at 14, 6+14>=20 triggers it. loaded is set before the call
						// so that further scroll events start no second request.
						if (!loaded && ((previous + firstVisibleItem) >= totalItemCount)) {
							loaded = true;
							loadMore();
						}
					}
				}		    

			});
	}

	public final void setupKeywordList() {
		// The adapter wraps keywordData directly, so the edits plus notify calls in the keyword
		// methods drive this view.
		mAdapter = new KeywordAdapter2(keywordData, getActivity());
		LinearLayoutManager keywordManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		mKeywordList.setLayoutManager(keywordManager);
		mKeywordList.setItemAnimator(new ChannelItemAnimator());
		mKeywordList.setAdapter(mAdapter);
	}

	/**
	 * true shows the results list, false shows the empty layout, and the loading layout is hidden
	 * either way.
	 */
	public final void showChannels(boolean value) {
		if (value) {
			mEmptyLayout.setVisibility(View.GONE);
			mLoadingLayout.setVisibility(View.GONE);
			mChannelList.setVisibility(View.VISIBLE);
		} else if (!value) {
			mEmptyLayout.setVisibility(View.VISIBLE);
			mChannelList.setVisibility(View.GONE);
			mLoadingLayout.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Shows the result list for a nonblank query and the empty layout otherwise, always hiding the
	 * loader.
	 */
	public void showQueryState(boolean value) {
		if (value) {
			mEmptyLayout.setVisibility(View.GONE);
			mChannelList.setVisibility(View.VISIBLE);
		} else {
			if (value) {
				return;
			}
			mEmptyLayout.setVisibility(View.VISIBLE);
			mChannelList.setVisibility(View.GONE);
		}
		mLoadingLayout.setVisibility(View.GONE);
	}
}
