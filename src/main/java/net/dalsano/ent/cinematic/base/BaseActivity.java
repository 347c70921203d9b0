package net.dalsano.ent.cinematic.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Every screen's base: onConnection is called with the current connectivity once the activity
 * starts, and again on each change.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public Activity activity;
    public ConnectionViewHolder connectionViewHolder;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public abstract void onConnection(boolean isConnected);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionViewHolder = new ViewModelProvider(this).get(ConnectionViewHolder.class);
        connectionViewHolder.getConnection().observe(this, this::onConnection);
    }
}
