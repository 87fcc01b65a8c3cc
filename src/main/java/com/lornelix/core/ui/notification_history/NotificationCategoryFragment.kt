package com.lornelix.core.ui.notification_history

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.ui.binding.ItemNotificationBinding
import app.ui.binding.NotificationCategoryFragmentBinding
import com.lornelix.core.component.BindingViewHolder
import com.lornelix.core.component.popup.EenListPopupWindow
import com.lornelix.core.component.progress.EenLoadStateAdapter
import com.lornelix.core.data_manager.SessionManager
import com.lornelix.core.model.notification_history.Notification
import com.lornelix.core.model.notification_history.NotificationCategory
import com.lornelix.core.model.notification_history.NotificationFilters
import com.lornelix.core.model.notification_history.navigateByCategory
import com.lornelix.core.ui.BindingFragment
import com.lornelix.core.util.capitalize
import com.lornelix.core.util.getParcelableCompat
import com.lornelix.hanwha.android.R
import app.ui.DateTimeUtil
import androidx.recyclerview.widget.DividerItemDecoration
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class NotificationCategoryFragment : BindingFragment<NotificationCategoryFragmentBinding>(
	NotificationCategoryFragmentBinding::inflate
) {

	@Parcelize
	data class Args(
		val filters: NotificationFilters,
		val category: NotificationCategory?,
	) : Parcelable

	companion object {
		const val ARGS_KEY = "args_key"

		fun newInstance(
			filters: NotificationFilters,
			category: NotificationCategory? = null,
		) = NotificationCategoryFragment().apply {
			arguments = bundleOf(
				ARGS_KEY to Args(
					filters = filters,
					category = category,
				)
			)
		}
	}

	private var args: Args? = null

	private val viewModel by viewModels<NotificationCategoryViewModel>()

	private val updateNotificationStatus = { position: Int, notification: Notification, isRead: Boolean ->
		if (notification.read != isRead) {
			viewModel.updateNotificationStatus(notification.id, isRead)
			notification.read = isRead
			adapter.notifyItemChanged(position)
		}
	}

	private val adapter: NotificationAdapter = NotificationAdapter(
		updateNotificationStatus,
		SessionManager.dateTimePattern
	)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		args = arguments?.getParcelableCompat<Args>(ARGS_KEY)
		args?.let { fetchData(it) }
		setupRecycler(view.context)
	}

	private fun parent() = parentFragment as NotificationListFragment

	private fun fetchData(args: Args) = lifecycleScope.launch {
		viewModel.getPagingData(args.category, args.filters).collectLatest { setAdapterData(it) }
	}

	private fun setAdapterData(data: PagingData<Notification>) = viewLifecycleOwner.lifecycleScope.launch {
		adapter.submitData(data)
	}

	private fun setupRecycler(context: Context) {
		// Without it, adapter will not recive calls about states
		viewLifecycleOwner.lifecycleScope.launch {
			viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
				adapter.loadStateFlow.collectLatest { loadState ->
					if ((loadState.refresh is LoadState.Error) || (loadState.append is LoadState.Error)) {
						val msg = SessionManager.errorHandler(getString(R.string.something_went_wrong))
						parent().setError(msg) {
							adapter.retry()
							parent().clearError()
						}
					} else {
						parent().clearError()
					}
				}
			}
		}
		binding.content.adapter = adapter.withLoadStateFooter(EenLoadStateAdapter())
		binding.content.addItemDecoration(
			DividerItemDecoration(context, LinearLayout.VERTICAL)
		)
	}

	@SuppressLint("NotifyDataSetChanged")
	fun setAllRead(isRead: Boolean) {
		adapter.snapshot().forEach { it?.read = isRead }
		adapter.notifyDataSetChanged()
	}

	private object NotificationDiffCallback : DiffUtil.ItemCallback<Notification>() {

		override fun areItemsTheSame(oldItem: Notification, newItem: Notification) = oldItem == newItem
		override fun areContentsTheSame(oldItem: Notification, newItem: Notification) = oldItem.id == newItem.id
	}

	private inner class NotificationAdapter(
		val updateNotificationStatus: (position: Int, notification: Notification, isRead: Boolean) -> Unit,
		val dateTimePattern: String,
	) : PagingDataAdapter<Notification, NotificationAdapter.ViewHolder>(NotificationDiffCallback) {

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
			val binding = ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
			return ViewHolder(binding)
		}

		@SuppressLint("SetTextI18n")
		override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.binding) {
			val item = getItem(position) ?: return@with
			unreadIndicator.isInvisible = item.read

			val timeAgoString = DateTimeUtil.formatTimeAgo(item.dateTime, root.context)
			title.text = item.actorName + " - " + item.dateTime.toString(dateTimePattern)
			this.description.text = item.description.capitalize()
			timePassed.text = "\u2022 $timeAgoString"
			imageMore.setOnClickListener { view ->
				showItemMenu(view, position, item)
			}
			root.setOnClickListener {
				updateNotificationStatus(position, item, true)
				item.navigateByCategory()
			}
		}

		private fun showItemMenu(view: View, position: Int, item: Notification) {
			val menuItems = mutableListOf(
				EenListPopupWindow.Item(R.string.GetInfo),
				EenListPopupWindow.Item(if (item.read) R.string.MarkAsUnread else R.string.MarkAsRead),
			).apply {
				item.category.goToStringRes?.let { add(EenListPopupWindow.Item(it)) }
			}
			EenListPopupWindow.create(view, menuItems) { menuItem ->
				updateNotificationStatus(position, item, true)
				when (menuItem.titleRes) {
					R.string.GetInfo -> findNavController().navigate(
						NotificationListFragmentDirections.actionOpenDetails(item)
					)
					R.string.GoToHistoryBrowser -> {
						item.navigateByCategory()
					}
					R.string.MarkAsUnread -> updateNotificationStatus(position, item, false)
					else -> {}
				}
			}.show()
		}

		inner class ViewHolder(binding: ItemNotificationBinding) : BindingViewHolder<ItemNotificationBinding>(binding)
	}
}
