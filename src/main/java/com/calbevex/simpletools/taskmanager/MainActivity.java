/*
 * Shows two child activities as tabs inside one container through the LocalActivityManager, with
 * the task tab open first. Each tab's decor view is created on first use and cached in a field;
 * switching empties the container and adds the cached view, and the two tab buttons' selected
 * states are set opposite each other. Settings opens as its own activity, and every create starts
 * CoreService.
 */
package com.calbevex.simpletools.taskmanager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.calbevex.simpletools.common.BaseEntranceActivityGroup;

public class MainActivity extends BaseEntranceActivityGroup {
  private ViewGroup layContainer;
  private View serviceManagerView;
  private View taskManagerView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    initUI();
    this.layContainer.removeAllViews();
    // The id "Module1" is the same one the task button uses, so both refer to the same child
    // activity.
    this.taskManagerView = getLocalActivityManager().startActivity("Module1", new Intent(getApplicationContext(), TaskManagerActivity.class)).getDecorView();
    this.layContainer.addView(this.taskManagerView);
    findViewById(R.id.btn_task_manager).setSelected(true);
    // Starting the service on every create makes it re-read its preferences. Its onStart decides
    // what to run or stops itself.
    startService(new Intent(getApplicationContext(), CoreService.class));
  }

  private void initUI() {
    this.layContainer = (ViewGroup) findViewById(R.id.lay_container);
    findViewById(R.id.btn_task_manager).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Emptying first is needed because a view can have only one parent; adding a cached view
        // still attached would throw IllegalStateException.
        MainActivity.this.layContainer.removeAllViews();
        if (MainActivity.this.taskManagerView == null) {
          MainActivity.this.taskManagerView = MainActivity.this.getLocalActivityManager().startActivity("Module1", new Intent(MainActivity.this.getApplicationContext(), TaskManagerActivity.class)).getDecorView();
        }
        MainActivity.this.layContainer.addView(MainActivity.this.taskManagerView);
        view.setSelected(true);
        MainActivity.this.findViewById(R.id.btn_service_manager).setSelected(false);
      }
    });
    findViewById(R.id.btn_service_manager).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        MainActivity.this.layContainer.removeAllViews();
        // The service tab is created only on its first selection, under id "Module2".
        if (MainActivity.this.serviceManagerView == null) {
          MainActivity.this.serviceManagerView = MainActivity.this.getLocalActivityManager().startActivity("Module2", new Intent(MainActivity.this.getApplicationContext(), ServcieManagerActivity.class)).getDecorView();
        }
        MainActivity.this.layContainer.addView(MainActivity.this.serviceManagerView);
        view.setSelected(true);
        MainActivity.this.findViewById(R.id.btn_task_manager).setSelected(false);
      }
    });
    findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(MainActivity.this.getApplicationContext(), SettingActivity.class);
        MainActivity.this.startActivity(intent);
      }
    });
  }
}
