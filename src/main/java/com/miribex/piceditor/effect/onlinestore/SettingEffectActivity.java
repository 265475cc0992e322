/*
 * Full-screen screen where the user reorders or deletes installed effect groups through a
 * SettingListView built from EffectResManager's list. The back button, the done button and the
 * hardware back key all save the current order before finishing. On destroy it posts the string
 * EffectChanged on the default EventBus, which makes OLSEffectActivity rebind its list.
 */
package com.miribex.piceditor.effect.onlinestore;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.miribex.piceditor.R;

import org.greenrobot.eventbus.EventBus;
import app.text.EffectResManager;

public class SettingEffectActivity extends AppCompatActivity {

    /**
     * Must run after setContentView, since every lookup here, including the frame that receives
     * the list view, comes from that layout.
     */
    private void initViews() {

        rootLayout = findViewById(R.id.ly_act_setting_root);
        backButton = findViewById(R.id.btn_back);
        doneButton = findViewById(R.id.btn_done);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOrder();
                finish();
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveOrder();
                finish();
            }
        });

        // One manager supplies both the list and, through getOrderKey, the preferences key that
        // the list view and its adapter use for order entries.
        EffectResManager resManager = new EffectResManager(this);


        listView = new SettingListView(this, resManager.getResList(), resManager);

        rootLayout.addView(listView);
    }

    private FrameLayout rootLayout;
    private View backButton;
    private View doneButton;
    private SettingListView listView;

    /**
     * Delegates to the list view, which writes each group's current index to the order store.
     */
    private void saveOrder() {
        listView.saveOrder();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lib_setting_effect);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posting from onDestroy makes the refresh happen whichever path closed the screen.
        EventBus.getDefault().post("EffectChanged");//make effect list refresh
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves and finishes here; for every key, back included, the method returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveOrder();
            finish();
        }
        return false;
    }
}
