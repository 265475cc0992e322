/*
 * Shows a full-screen vertical list of effect groups and lays a detail panel over it for the group
 * the user taps. The list comes from the EffectDataWrapper singleton, and loadData is only called
 * when that list is empty at creation. The panel is added to the root frame and removed when it
 * reports closing. If the activity is started with an effectselect extra, it opens that group's
 * panel straight away, and closing the panel then finishes the activity. The list rebinds on
 * resume and whenever an EffectChanged string arrives on the default EventBus, which
 * SettingEffectActivity posts when it is destroyed.
 */
package com.miribex.piceditor.effect.onlinestore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miribex.piceditor.R;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import adapter.EffectListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import effect.EffectDataWrapper;

import effect.EffectGroup;

public class OLSEffectActivity extends AppCompatActivity implements EffectListAdapter.EffectItemClickListener, OLSEffectD2View.DetailCloseListener {
    private FrameLayout contentRoot;
    private EffectListAdapter adapter;
    /**
     * Non-null only while a detail panel is attached to contentRoot; showEffectDetail and
     * onDetailClosed both clear it when they remove the panel.
     */
    private OLSEffectD2View effectView;
    /**
     * Set only in onCreate, when an effectselect extra is present; after that, closing the panel
     * finishes the activity instead of going back to the list.
     */
    private boolean finishWhenClose = false;

    /**
     * Works as a toggle. With no panel it builds one for the given group, makes it fill the root
     * frame and registers this activity as its close listener. With a panel already present it
     * only removes that panel and ignores the new group.
     */
    private void showEffectDetail(EffectGroup effect) {
        if (this.effectView == null) {
            this.effectView = new OLSEffectD2View(this, effect, contentRoot);
            this.effectView.setOnOnlineStoreEffectD2ViewCallBack(this);
            this.contentRoot.addView(this.effectView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            this.contentRoot.removeView(this.effectView);
            this.effectView = null;
        }
    }

    @Override
    public void onDetailClosed() {
        // The panel never removes itself, so the close callback must either detach it and clear
        // the reference or end the whole activity.
        if (!finishWhenClose) {
            this.contentRoot.removeView(this.effectView);
            this.effectView = null;
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int pos, EffectGroup listitem) {
        showEffectDetail(listitem);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_onlinestore_effect);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        contentRoot = findViewById(R.id.ly_effect_act_root);
        View back_button = findViewById(R.id.btn_back);
        View button_setting = findViewById(R.id.btn_setting);
        back_button.setOnClickListener(v -> {
            finish();
        });
        button_setting.setOnClickListener(v -> {
            startActivity(new Intent(OLSEffectActivity.this, SettingEffectActivity.class));
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter is built on this same list instance.
        List<EffectGroup> effectgroups = EffectDataWrapper.getInstance().getGroups();
        if (effectgroups.isEmpty()) {
            EffectDataWrapper.getInstance().loadData(this);
        }

        //setup metaril adapter

        this.adapter = new EffectListAdapter(effectgroups);
        recyclerView.setAdapter(this.adapter);

        LinearLayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerViewLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        this.adapter.setItemClickListener(this);
        // Registered here and unregistered in onDestroy, so onEffectChange only gets events
        // between those two calls.
        EventBus.getDefault().register(this);

        // The extra must hold a serialized EffectGroup, or the cast throws; the panel then opens
        // over the list during creation.
        if (getIntent().getSerializableExtra("effectselect") != null) {
            finishWhenClose = true;
            showEffectDetail((EffectGroup) getIntent().getSerializableExtra("effectselect"));
        }

    }

    /**
     * Delivered on the main thread, which the adapter update needs; any other String posted on the
     * default bus is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEffectChange(String event) {
        if ("EffectChanged".equals(event)) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Also rebinds after coming back from SettingEffectActivity or any other activity that
        // covered this one.
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
