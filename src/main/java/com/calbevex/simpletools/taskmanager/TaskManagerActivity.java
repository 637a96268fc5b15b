/*
 * Shows the device's used and total memory, lists running processes with a checkbox each, and lets
 * the user kill the checked ones. onCreate reads memory figures, then builds the process list on a
 * worker thread and hands it to a ProcessAdapter on the UI thread. Long press adds or removes a
 * process name in the blacklist kept by TaskManageLogic, and the blacklist flags each row when the
 * list is built. cleanMemory kills the checked processes, rebuilds the list, reports the memory
 * freed and animates the memory bar through smoothChangeProgressBar.
 */
package com.calbevex.simpletools.taskmanager;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbevex.simpletools.common.BaseActivity;
import com.calbevex.simpletools.common.adapter.CheckboxListViewAdapter;
import com.calbevex.simpletools.common.ui.Toast;
import com.calbevex.simpletools.common.utils.ADUtils;
import com.calbevex.simpletools.common.utils.ApplicationUtils;
import com.calbevex.simpletools.taskmanager.adapter.ProcessAdapter;
import com.calbevex.simpletools.taskmanager.bean.ProcessInfo;
import com.calbevex.simpletools.taskmanager.logic.TaskManageLogic;

import java.util.ArrayList;
import java.util.Iterator;

public class TaskManagerActivity extends BaseActivity {

	private ListView lvProcess;
	private TextView tvAvailableMemory;
	private TextView tvMaxMemory;
	private ProgressBar progressMemory;
	/**
	 * Its listener rewrites every row's check state, and cleanMemory unchecks it after a clean.
	 */
	private CheckBox cbCheckAll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_task_manager);

		initUI();

		long availableMemory = ApplicationUtils
				.getAvailableMemory(getApplicationContext());
		long maxMemory = ApplicationUtils.getTotalMemory();
		// Used memory is total minus available, e.g. 2048 MB total with 512 MB available shows
		// 1536 MB used.
		final long usedMemory = maxMemory - availableMemory;

		tvAvailableMemory.setText(getString(R.string.used_memory,
				Formatter.formatFileSize(TaskManagerActivity.this, usedMemory)));
		tvMaxMemory.setText(Formatter.formatFileSize(TaskManagerActivity.this,
				maxMemory));

		// Max and progress are both in kB, one scale that fits an int.
		progressMemory.setMax((int) (maxMemory / 1024));
		progressMemory.setProgress((int) (usedMemory / 1024));

		findViewById(R.id.progress).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_progress_info))
				.setText(R.string.loading_app);

		// Reading the process list runs off the UI thread, and views are only touched inside
		// runOnUiThread.
		new Thread() {
			public void run() {
				final ArrayList<ProcessInfo> runningProcessInfo = new ArrayList<ProcessInfo>();

				// 获取黑名单
				final ArrayList<String> blackList = TaskManageLogic
						.getBlackList(getApplicationContext());

				for (com.calbevex.simpletools.common.bean.ProcessInfo processInfo : ApplicationUtils
						.getRunningProcessInfo(getApplicationContext())) {
					ProcessInfo p = new ProcessInfo();
					p.applicationInfo = processInfo.applicationInfo;
					p.runningAppProcessInfo = processInfo.runningAppProcessInfo;
					p.usedMemory = processInfo.usedMemory;

					// Matched by process name, the name a long press stores, so processes without
					// applicationInfo are flagged too.
					if (null != processInfo.runningAppProcessInfo.processName) {
						String processName = processInfo.runningAppProcessInfo.processName;
						for (String packageName : blackList) {
							if (processName.equals(packageName)) {
								p.isBlackList = true;
								break;
							}
						}

					}
					// Every running process is added; isBlackList only marks the row and removes
					// nothing from the list.
					runningProcessInfo.add(p);

				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						ProcessAdapter adapter = new ProcessAdapter(
								runningProcessInfo);

						// The adapter is set only here, after loading ends, so the row listeners
						// and check-all read the adapter from the ListView instead of keeping
						// their own reference.
						lvProcess.setAdapter(adapter);
						findViewById(R.id.progress).setVisibility(View.GONE);
					}
				});

			}
		}.start();

		ADUtils adUtils = new ADUtils();
		adUtils.showAD(this);
	}

	/**
	 * 初始化界面
	 */
	private void initUI() {
		lvProcess = (ListView) findViewById(R.id.lv_process);

		// 单击显示到checkbox
		lvProcess.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				@SuppressWarnings("unchecked")
				CheckboxListViewAdapter<ProcessInfo> adapter = (CheckboxListViewAdapter<ProcessInfo>) parent
						.getAdapter();
				// Clicking anywhere on a row changes its check state through the adapter, using
				// both the row view and its position.
				adapter.toggle(view, position);
			}
		});

		// 长按添加/移除黑名单
		lvProcess
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						ProcessInfo processInfo = (ProcessInfo) parent
								.getItemAtPosition(position);

						// The row's in-memory flag is flipped together with the stored blacklist,
						// so the row and storage agree until the next rebuild re-reads storage.
						if (processInfo.isBlackList) {
							TaskManageLogic
									.removeBlackList(
											getApplicationContext(),
											processInfo.runningAppProcessInfo.processName);
							processInfo.isBlackList = false;
						} else {
							TaskManageLogic
									.saveBlackList(
											getApplicationContext(),
											processInfo.runningAppProcessInfo.processName);
							processInfo.isBlackList = true;
						}
						@SuppressWarnings("unchecked")
						CheckboxListViewAdapter<ProcessInfo> adapter = (CheckboxListViewAdapter<ProcessInfo>) parent
								.getAdapter();
						adapter.notifyDataSetChanged();
						// Returning true consumes the long press, so the row's click listener does
						// not also toggle its checkbox.
						return true;

					}
				});

		tvAvailableMemory = (TextView) findViewById(R.id.tv_available_memory);
		tvMaxMemory = (TextView) findViewById(R.id.tv_max_memory);
		findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cleanMemory();
			}
		});

		cbCheckAll = (CheckBox) findViewById(R.id.cb_check_all);
		cbCheckAll
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						@SuppressWarnings("unchecked")
						CheckboxListViewAdapter<ProcessInfo> adapter = (CheckboxListViewAdapter<ProcessInfo>) lvProcess
								.getAdapter();

						if (isChecked) {
							// 全选时, 系统程序除外
							for (int i = 0; i < adapter.getCount(); i++) {
								// Rows without applicationInfo stay unchecked, because there is no
								// flags value to test for FLAG_SYSTEM.
								boolean checkRow = false;
								ProcessInfo processInfo = (ProcessInfo) adapter
										.getItem(i);

								if (null != processInfo.applicationInfo) {

									// 如果不是系统程序
									if ((processInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
										checkRow = true;
									}
								}

								// Every row is set explicitly, so a system row checked by hand is
								// cleared when check-all is turned on.
								adapter.setChecked(i, checkRow);
							}

						} else {
							// 全部取消选中
							for (int i = 0; i < adapter.getCount(); i++) {
								adapter.setChecked(i, false);
							}
						}
					}
				});

		progressMemory = (ProgressBar) findViewById(R.id.progress_memory);
	}

	/**
	 * 清理选中的内存
	 */
	private void cleanMemory() {
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.tv_progress_info)).setText(R.string.cleaning);
		
		new Thread() {
			public void run() {
				boolean isChange = false;

				@SuppressWarnings("unchecked")
				CheckboxListViewAdapter<ProcessInfo> adapter = (CheckboxListViewAdapter<ProcessInfo>) lvProcess
						.getAdapter();
				// The checked rows are read once at the start, so every later step in this thread
				// works on this list.
				ArrayList<ProcessInfo> processInfos = adapter.getCheckedItem();

				ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
				long beforeClearMemory = ApplicationUtils
						.getAvailableMemory(getApplicationContext());
				System.out
						.println("清理前："
								+ Formatter.formatFileSize(
										getApplicationContext(),
										beforeClearMemory));
				for (ProcessInfo processInfo : processInfos) {
					// isChange becomes true only if at least one row was checked; otherwise the
					// else branch shows never_check.
					isChange = true;

					// Each checked process gets both calls, keyed by its process name.
					activityManager
							.restartPackage(processInfo.runningAppProcessInfo.processName);
					activityManager
							.killBackgroundProcesses(processInfo.runningAppProcessInfo.processName);
				}

				if (isChange) {
					try {
						// 等待系统清理内存
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The list is rebuilt from scratch, so killed processes drop out and blacklist
					// flags are re-read from storage, the same way onCreate builds it.
					final ArrayList<ProcessInfo> runningProcessInfo = new ArrayList<ProcessInfo>();

					// 获取黑名单
					final ArrayList<String> blackList = TaskManageLogic
							.getBlackList(getApplicationContext());

					for (com.calbevex.simpletools.common.bean.ProcessInfo processInfo : ApplicationUtils
							.getRunningProcessInfo(getApplicationContext())) {
						ProcessInfo p = new ProcessInfo();
						p.applicationInfo = processInfo.applicationInfo;
						p.runningAppProcessInfo = processInfo.runningAppProcessInfo;
						p.usedMemory = processInfo.usedMemory;

						if (null != processInfo.runningAppProcessInfo.processName) {
							String processName = processInfo.runningAppProcessInfo.processName;
							for (String packageName : blackList) {
								if (processName.equals(packageName)) {
									p.isBlackList = true;
									break;
								}
							}

						}
						runningProcessInfo.add(p);

					}

					runOnUiThread(new Runnable() {

						@SuppressWarnings("unchecked")
						@Override
						public void run() {
							CheckboxListViewAdapter<ProcessInfo> adapter = (CheckboxListViewAdapter<ProcessInfo>) lvProcess
									.getAdapter();

							// setList swaps in the new rows; notifyDataSetChanged makes the
							// ListView redraw them.
							adapter.setList(runningProcessInfo);
							adapter.notifyDataSetChanged();

							// 清理完成
							long availableMemory = ApplicationUtils
									.getAvailableMemory(getApplicationContext());
							System.out.println("清理后："
									+ Formatter.formatFileSize(
											getApplicationContext(),
											availableMemory));

							// Freed memory is free memory after minus before, e.g. 350 MB after
							// and 300 MB before reports 50 MB; if free memory fell meanwhile, the
							// result is clamped to 0.
							long clearMemory = availableMemory - beforeClearMemory;
							clearMemory = clearMemory > 0 ? clearMemory : 0;
							Toast.show(
									getApplicationContext(),
									R.layout.toast_text_base,
									getString(
											R.string.clear_success,
											Formatter
													.formatFileSize(
															getApplicationContext(),
															clearMemory)));
							findViewById(R.id.progress).setVisibility(View.GONE);

							// 进度条变化
							// 时间固定为1.5秒
							long totalMemory = ApplicationUtils.getTotalMemory();
							// Both values are used memory (total minus available) in kB, the same
							// scale as setMax in onCreate.
							int fromProgress = (int) ((totalMemory - beforeClearMemory) / 1024);
							int toProgress = (int) ((totalMemory - availableMemory) / 1024);
							// If check-all was on, turning it off fires its listener, which
							// unchecks every row of the new list.
							cbCheckAll.setChecked(false);
							tvAvailableMemory.setText(getString(R.string.used_memory,
									Formatter.formatFileSize(TaskManagerActivity.this, totalMemory - availableMemory)));
							smoothChangeProgressBar(progressMemory, fromProgress, toProgress);
						}
					});

				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.show(getApplicationContext(),
									R.layout.toast_text_base,
									getString(R.string.never_check));
							findViewById(R.id.progress).setVisibility(View.GONE);
						}
					});

				}
			}
		}.start();

	}

	/**
	 * 平滑改变进度条的值
	 * 
	 * @param progressBar
	 *            进度条
	 * @param fromProgress
	 *            起始值
	 * @param toProgress
	 *            改变到的值
	 */
	private void smoothChangeProgressBar(final ProgressBar progressBar, final int fromProgress,
			final int toProgress) {
		new Thread() {
			public void run() {
				// Integer division truncates toward zero, e.g. from 500000 to 400000 gives -100000
				// / 15 = -6666, so 15 steps reach 400010, not 400000; a gap under 15 gives 0 and
				// the bar only moves at the final set.
				final int unit = (toProgress - fromProgress) / 15;
				// Fifteen steps of 100 ms make the 1.5 second run.
				for (int i = 0; i < 15; i++) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					// The stop test depends on direction: when falling, stop before going below
					// the target; when rising, stop before going above it.
					if (toProgress < fromProgress) {
						if (progressBar.getProgress() + unit < toProgress) {
							break;
						}
					} else {
						if (progressBar.getProgress() + unit > toProgress) {
							break;
						}
					}
					
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progressBar.setProgress(progressBar.getProgress() + unit);
						}
					});
					
					
				}

				// The final set always lands on the exact target, covering both the truncated step
				// and an early break.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						progressBar.setProgress(toProgress);
					}
				});
			}
		}.start();
	}

	/**
	 * 重写方法, 按下返回键什么也不做
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super, so the base class's back handling never runs;
		// other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}
