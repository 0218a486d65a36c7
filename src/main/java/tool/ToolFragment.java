/*
 * Shows every GenType in a two-column grid and opens a screen for the tapped one. initData builds
 * an adapter over a list taken once from GenType.values(). Grid positions therefore follow enum
 * order, and the click position indexes that same list. openTool then picks the destination by
 * type. No presenter is created, because this screen sends no requests.
 */
package tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortanor.copywriting.R;
import com.dortanor.copywriting.copywriting.activity.ExtractActivity;
import com.dortanor.copywriting.tool.GenType;
import com.dortanor.copywriting.tool.activity.ResultActivity;

import app.base.BaseFragment;
import app.databinding.SingleListBinding;
import mvp.BasePresenter;

import java.util.Arrays;
import java.util.List;

/**
 * Tool tab of MainActivity: every GenType as a two-column grid. A writing tool opens ResultActivity
 * for its type; picture-to-text and video-to-text open ExtractActivity.
 */
public class ToolFragment extends BaseFragment<BasePresenter, SingleListBinding> {
    /**
     * A fixed-size list in enum declaration order. Both the adapter rows and the click positions
     * refer to it, so they cannot drift apart.
     */
    private final List<GenType> tools = Arrays.asList(GenType.values());

    public static ToolFragment newInstance() {
        ToolFragment fragment = new ToolFragment();
        // An empty Bundle, so getArguments() never returns null for this fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected SingleListBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        return SingleListBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initData() {
        // Each cell shows only the title. item_tool must contain a tool_title view, or setText has
        // nothing to write to.
        BaseQuickAdapter<GenType, BaseViewHolder> adapter = new BaseQuickAdapter<GenType, BaseViewHolder>(R.layout.item_tool, tools) {
            @Override
            protected void convert(BaseViewHolder helper, GenType item) {
                helper.setText(R.id.tool_title, item.getTitle());
            }
        };
        adapter.setOnItemClickListener((quickAdapter, view, position) -> openTool(tools.get(position)));
        binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        binding.recyclerView.setAdapter(adapter);
    }

    private void openTool(GenType type) {
        // The two media types are sent by id alone and get no length extra.
        if (type == GenType.TYPE_PIC || type == GenType.TYPE_VIDEO) {
            ExtractActivity.start(context, type.getId());
            return;
        }
        // ResultActivity reads the tool from "key_type_id" and the length it asks for from
        // "key_max_tokens": the tool's most words.
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("key_type_id", type.getId());
        // Sent as a String: a type whose getMaxWords() is 500 sends "500", so the extra must be
        // read back as a String, not an int.
        intent.putExtra("key_max_tokens", String.valueOf(type.getMaxWords()));
        startActivity(intent);
    }
}
