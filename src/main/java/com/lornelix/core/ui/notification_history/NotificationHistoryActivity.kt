/*
 * Hosts the notification history screen: onCreate inflates the view binding and sets its root as
 * the content, assigning binding before any other use.
 */
package com.lornelix.core.ui.notification_history

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.NotificationHistoryBinding

class NotificationHistoryActivity : AppCompatActivity() {
	private lateinit var binding: NotificationHistoryBinding


	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = NotificationHistoryBinding.inflate(layoutInflater)
		setContentView(binding.root)

	}
}
