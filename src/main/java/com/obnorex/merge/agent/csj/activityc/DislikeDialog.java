/*
 * Dislike dialog that lists the ad's filter words by name in a plain ListView. Tapping a row
 * passes the matching FilterWord to the registered listener, if there is one, and then dismisses
 * the dialog.
 */
package com.obnorex.merge.agent.csj.activityc;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义不喜欢弹窗：列出广告的不喜欢原因，点击一个后回调并关闭
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, final List<FilterWord> words) {
        super(context);
        // Names are built in the same order as words, so a row position indexes straight back into
        // words.
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnDislikeItemClick != null) {
                    mOnDislikeItemClick.onItemClick(words.get(position));
                }
                // Dismisses even when no listener is set, so a tap always closes the dialog.
                dismiss();
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
