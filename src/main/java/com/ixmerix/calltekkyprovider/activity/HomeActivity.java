/*
 * Home menu that opens one screen per button. The six IDs in BUTTON_IDS are all wired to this
 * activity as the click listener, and onClick maps each ID to its activity. A new button needs
 * both an entry in the array and a case in the switch.
 */
package com.ixmerix.calltekkyprovider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixmerix.calltekkyprovider.R;

/** The way from login to every screen of the app. */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each ID must exist in activity_home, because the result of findViewById is used without a
     * null check.
     */
    private static final int[] BUTTON_IDS = {R.id.btn_requests, R.id.btn_my_trips, R.id.btn_add_trip,
            R.id.btn_chats, R.id.btn_notifications, R.id.btn_earnings};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        registerListener();
    }

    private void registerListener() {
        for (int id : BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Each case starts its screen on top, so Back returns to this menu.
        switch (view.getId()) {
            case R.id.btn_requests:
                startActivity(new Intent(this, RequestActivity.class));
                break;
            case R.id.btn_my_trips:
                startActivity(new Intent(this, MyTripActivity.class));
                break;
            case R.id.btn_add_trip:
                startActivity(new Intent(this, AddTripActivity.class));
                break;
            case R.id.btn_chats:
                startActivity(new Intent(this, ConnectionActivity.class));
                break;
            case R.id.btn_notifications:
                startActivity(new Intent(this, NotificationActivity.class));
                break;
            case R.id.btn_earnings:
                startActivity(new Intent(this, TransactionActivity.class));
                break;
        }
    }
}
