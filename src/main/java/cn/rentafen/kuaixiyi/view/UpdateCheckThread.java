/*
 * Waits about two seconds on a background thread, then calls navigateNext on the UI thread; an
 * interrupt only cuts the wait short.
 */
package cn.rentafen.kuaixiyi.view;

class UpdateCheckThread extends Thread {

	final SplachActivity activity;

	UpdateCheckThread(SplachActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				activity.navigateNext();
			}
		});
	}
}
