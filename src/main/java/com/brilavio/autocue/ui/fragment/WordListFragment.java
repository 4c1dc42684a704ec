/*
 * Lists the logged-in user's autocue scripts in a pull-to-refresh list with paging. onCreateView
 * builds the list once and installs a WordListRefreshListener; onResume resets pageIndex to 0 and
 * calls loadWords, which asks Api for one page and either replaces or appends the adapter's rows,
 * then posts a FooterStatusUpdater to set the footer. When the server reports no scripts at all, a
 * default script is added through Api.addWords, whose result goes to a WordListLoadCallback. Each
 * row offers the floating-window view, the word board, the editor, and delete on long press.
 */
package com.brilavio.autocue.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.widget.LoadMoreListener;
import com.privevia.assemble.widget.RefreshNewRecyclerView;
import com.privevia.biz_base.ui.VideoPlayActivity;
import com.brilavio.autocue.R;
import com.brilavio.autocue.api.Api;
import com.brilavio.autocue.api.AutocueWordsDO;
import com.brilavio.autocue.api.PageResultDO;
import com.brilavio.autocue.ui.WordBoardActivity;
import com.brilavio.autocue.ui.WordsAddActivity;

import app.user.UserStore;
import dialog.AlertDialogBuilder;
import app.floatwindow.FloatWordsWindow;
import app.floatwindow.FloatWindow;
import login.LoginLauncher;
import util.MainHandler;
import util.ToastUtil;
import wordlist.WordListLoadCallback;
import wordlist.WordListRefreshListener;

import java.util.List;

/**
 * 文案列表fragment
 */
public class WordListFragment extends Fragment {
    /**
     * 页码
     */
    public int pageIndex = 0;
    /**
     * 根布局
     */
    public View rootView;
    /**
     * recyclerView
     */
    public RefreshNewRecyclerView recyclerView;
    /**
     * Adapter
     */
    public WordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built only on the first call; the cached rootView keeps its adapter and listeners for
        // later calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_word_list, container, false);

            recyclerView = (RefreshNewRecyclerView) rootView.findViewById(R.id.refreshNewRecyclerView);
            adapter = new WordAdapter(getContext());
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            // The same WordAdapter is set both on the wrapper widget's adapter field and on its
            // inner RecyclerView.
            recyclerView.adapter = adapter;
            adapter.loadMoreListener = new LoadMoreListener(recyclerView);
            recyclerView.recyclerView.setAdapter(adapter);
            recyclerView.recyclerView.setLayoutManager(manager);
            // Pull-to-refresh is handled by WordListRefreshListener, which is given this fragment.
            recyclerView.setOnRefreshListener(new WordListRefreshListener(this));
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts again from page 0 and replaces the rows, so the list is reloaded
        // after returning from another screen.
        pageIndex = 0;
        loadWords(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 加载文案列表
     */
    public void loadWords(boolean isLoadMore) {
        //未登录
        if (!UserStore.isLoggedIn()) {
            // Guests load nothing, and the list keeps whatever rows it already held.
            return;
        }
        // loadWords changes pageIndex only to take back a next page that failed. A caller must set
        // it before loading, as onResume does with 0.
        String userId = String.valueOf(LoginLauncher.getUserId());
        // pageIndex is read here, when the request is made, and sent with the user id as strings.
        new Api().fetchWordsList(userId, String.valueOf(pageIndex), new Api.Callback<PageResultDO<AutocueWordsDO>>() {
            @Override
            public void onSuccess(PageResultDO<AutocueWordsDO> pageResultDO) {
                // The refresh spinner stops on success as well as on failure.
                recyclerView.swipeRefreshLayout.setRefreshing(false);
                //该用户无数据时添加默认文案
                if (pageResultDO.totalSize == 0) {
                    // When totalSize is 0 the rows are left alone and no footer update is posted
                    // here; the default script's title and text go to addWords instead.
                    String userId = String.valueOf(LoginLauncher.getUserId());
                    new Api().addWords(userId, "满江红·写怀"
                            , "怒发冲冠，凭栏处、潇潇雨歇。抬望眼，仰天长啸，壮怀激烈。三十功名尘与土，八千里路云和月。莫等闲，白了少年头，空悲切！(栏 通：阑)\n" +
                                    "靖康耻，犹未雪。臣子恨，何时灭！驾长车，踏破贺兰山缺。壮志饥餐胡虏肉，笑谈渴饮匈奴血。待从头、收拾旧山河，朝天阙。(壮志 一作：壮士；山缺 一作：山阙)"
                            , new WordListLoadCallback(WordListFragment.this));
                } else {
                    List<AutocueWordsDO> dataList = pageResultDO.list;
                    if (isLoadMore) {
                        // The old size is where the new rows start: 20 rows plus a page of 10
                        // notifies a range starting at 20 with count 10.
                        int size = adapter.dataList.size();
                        // addAll returns false when nothing was added, so an empty page sends no
                        // insert notification.
                        if (adapter.dataList.addAll(dataList)) {
                            adapter.notifyItemRangeInserted(size, dataList.size());
                        }
                    } else {
                        // A refresh replaces all rows, but a null list leaves the old rows in
                        // place.
                        if (dataList != null) {
                            adapter.dataList.clear();
                            adapter.dataList.addAll(dataList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    FooterStatusUpdater mStatusUpdater = new FooterStatusUpdater(WordListFragment.this, dataList);
                    // The footer is set 100 ms later on the main handler, judged only from this
                    // page's list, so an empty next page marks the end of the list.
                    MainHandler.getHandler().postDelayed(mStatusUpdater, 100);
                }
            }

            @Override
            public void onFial(int code, String msg) {
                // The spinner stops, the footer leaves 加载中 so that a later pull or scroll asks
                // again, and a next page that failed is asked for again rather than skipped.
                recyclerView.swipeRefreshLayout.setRefreshing(false);
                recyclerView.setFooterStatus(RefreshNewRecyclerView.STATUS_COMPLETE);
                if (isLoadMore) {
                    // For example, if page 3 fails, pageIndex goes back to 2.
                    pageIndex--;
                }
                // The server's message is shown as a toast.
                ToastUtil.show(msg);
            }
        });
    }


    /**
     * Binds each AutocueWordsDO in the inherited dataList to the layout named by getLayoutId and
     * gives each row its button and click handlers.
     */
    public class WordAdapter extends RefreshNewRecyclerView.RefreshListAdapter<AutocueWordsDO> {

        public WordAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_words;
        }

        @Override
        public void onBindItemHolder(SuperViewHolder holder, int position) {

            TextView title = (TextView) holder.getView(R.id.tv_title);
            TextView words = (TextView) holder.getView(R.id.tv_words);

            // item is final so the listeners created below keep this row's script.
            final AutocueWordsDO item = dataList.get(position);

            title.setText(item.getName());
            words.setText(item.getWords());

            ((Button) holder.getView(R.id.btn_float_window)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //是否有悬浮窗权限
                    if (FloatWindow.hasOverlayPermission(WordListFragment.this.getContext())) {
                        FloatWordsWindow.show(WordListFragment.this.getActivity(), item);
                    } else {
                        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(WordListFragment.this.getContext());
                        alertDialogBuilder.title = "悬浮窗权限";
                        alertDialogBuilder.message = "此功能需打开悬浮窗权限，点击【去打开】，找到本APP，打开悬浮窗权限即可！";
                        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                FloatWordsWindow.show(WordListFragment.this.getActivity(), item);
                            }
                        };
                        alertDialogBuilder.positiveText = "去打开";
                        alertDialogBuilder.positiveListener = okListener;
                        DialogInterface.OnClickListener tutorialListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative button plays a tutorial video, whose address goes
                                // to VideoPlayActivity under the extra_url key.
                                Context context = WordListFragment.this.getContext();
                                Intent intent = new Intent(context, VideoPlayActivity.class);
                                intent.putExtra("extra_url", "https://appdata.vendor.example/AppData/Autocue/upload/autocue_overlayer.mp4");
                                context.startActivity(intent);
                            }
                        };
                        alertDialogBuilder.negativeText = "看教程";
                        alertDialogBuilder.negativeListener = tutorialListener;
                        alertDialogBuilder.show();
                    }
                }
            });
            ((Button) holder.getView(R.id.btn_word_board)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = WordListFragment.this.getContext();
                    Intent intent = new Intent(context, WordBoardActivity.class);
                    // The whole script object is passed under the key AutocueWordsDO, the same key
                    // the editor intent below uses.
                    intent.putExtra("AutocueWordsDO", item);
                    context.startActivity(intent);
                }
            });
            holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = WordListFragment.this.getContext();
                    // Editing needs a login; guests are sent to the login screen instead.
                    if (!UserStore.isLoggedIn()) {
                        LoginLauncher.launch(context, null);
                    } else {
                        Intent intent = new Intent(context, WordsAddActivity.class);
                        intent.putExtra("AutocueWordsDO", item);
                        context.startActivity(intent);
                    }
                }
            });
            holder.getView(R.id.item_view).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(WordListFragment.this.getContext());
                    alertDialogBuilder.title = "是否要删除该台本？";
                    DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Sends the script's id and owner id; the row is removed only after
                            // the server reports success.
                            new Api().deleteWords(String.valueOf(item.id), String.valueOf(item.user_id), new Api.Callback<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    // position is the one captured when this row was bound. After
                                    // the removal the rows that follow are rebound: removing
                                    // position 2 of 5 leaves 4 rows, so a range starting at 2 with
                                    // count 2 is refreshed; removing the last row skips that step.
                                    dataList.remove(position);
                                    notifyItemRemoved(position);
                                    if (position != dataList.size()) {
                                        notifyItemRangeChanged(position, dataList.size() - position);
                                    }
                                    ToastUtil.show("删除成功");
                                }

                                @Override
                                public void onFial(int code, String msg) {
                                    // On failure the row stays and the server's message is shown.
                                    ToastUtil.show(msg);
                                }
                            });
                        }
                    };
                    alertDialogBuilder.positiveText = "确定";
                    alertDialogBuilder.positiveListener = okListener;
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    alertDialogBuilder.negativeText = "取消";
                    alertDialogBuilder.negativeListener = cancelListener;
                    alertDialogBuilder.show();
                    // Returning true consumes the long press, so the row's normal click does not
                    // also fire.
                    return true;
                }
            });
        }

    }
}
