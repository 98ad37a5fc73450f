/*
 * Runs a feedback form whose picture list, pics, is also the adapter's data, so every change to it
 * is followed by notifyDataSetChanged. Picking an image copies it into cacheDir and inserts its
 * path ahead of the add cell. submit checks the text, then uploads each picture through
 * DataManager.uploadFile and waits for the last callback before send posts the Feedback. A
 * successful post closes the screen.
 */
package com.ixdeto.tools.keyboard.ui.activity

import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.GridLayoutManager
import com.ql.recovery.adapter.DataAdapter
import com.ql.recovery.bean.Feedback
import com.ql.recovery.manager.DataManager
import com.ql.recovery.util.ToastUtil
import com.ixdeto.tools.keyboard.R
import com.ixdeto.tools.keyboard.common.AppConstants
import com.ixdeto.tools.keyboard.databinding.ActivityFeedbackBinding
import com.ixdeto.tools.keyboard.databinding.ItemPicFeedbackBinding
import com.ixdeto.tools.keyboard.ui.base.BaseActivity
import java.io.File

/**
 * Sends a description, a contact and pictures to user/feedback. The pictures are uploaded first
 * and their addresses sent in images. The "" entry of pics is the add cell and stays last.
 */
class FeedbackActivity : BaseActivity() {
    internal val binding by lazy { ActivityFeedbackBinding.inflate(layoutInflater) }
    private val pics = arrayListOf("")
    private val adapter = DataAdapter.Builder<String>().setLayoutId(R.layout.item_pic_feedback).setData(pics)
        .addBindView { itemView, path -> bindPic(ItemPicFeedbackBinding.bind(itemView), path) }.create()
    /**
     * Registered at construction, because result launchers must be registered before the activity
     * starts; a cancelled pick gives a null uri and is ignored.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri -> uri?.let { addPic(it) } }

    @Composable
    override fun InitView(paddingValues: PaddingValues) {
        setStatusBarLight(true, Color(0xFFF5F5F9).toArgb())
        // Only the top inset is applied, so the form runs down to the bottom edge of the screen.
        AndroidView(
            factory = { binding.root },
            modifier = Modifier.fillMaxSize().background(Color(0xFFF5F5F9)).padding(top = paddingValues.calculateTopPadding())
        )
    }

    @Composable
    override fun InitData() {
        binding.includeTitle.tvName.text = getString(R.string.feedback)
        binding.includeTitle.ivBack.setOnClickListener { finish() }
        // Four cells per row. With three pictures plus the add cell one row is full, and a fourth
        // picture pushes the add cell onto a second row.
        binding.rvPic.layoutManager = GridLayoutManager(this, 4)
        binding.rvPic.adapter = adapter
        binding.submit.setOnClickListener { submit() }
    }

    private fun bindPic(item: ItemPicFeedbackBinding, path: String) {
        // The empty path marks the add cell. It shows the add icon, has no delete button and opens
        // the image picker; a picture cell ignores taps on its icon.
        item.ivDelete.visibility = if (path.isEmpty()) View.GONE else View.VISIBLE
        if (path.isEmpty()) item.icon.setImageResource(R.drawable.item_add_more) else item.icon.setImageURI(Uri.fromFile(File(path)))
        item.icon.setOnClickListener { if (path.isEmpty()) picker.launch("image/*") }
        item.ivDelete.setOnClickListener {
            pics.remove(path)
            // Removing a cell shifts every later one, so the whole list is redrawn.
            adapter.notifyDataSetChanged()
        }
    }

    // The picked picture is copied to a file, because the upload takes a path.
    private fun addPic(uri: Uri) {
        val file = File(cacheDir, "feedback_${System.currentTimeMillis()}")
        contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        // Inserting at size - 1 keeps the add cell last. From [""] one pick gives [path1, ""], and
        // a second pick gives [path1, path2, ""].
        pics.add(pics.size - 1, file.path)
        adapter.notifyDataSetChanged()
    }

    private fun submit() {
        val description = binding.content.text.toString()
        // isBlank also rejects text made only of spaces or line breaks.
        if (description.isBlank()) {
            ToastUtil.show(this, getString(R.string.feedback_check))
            return
        }
        val files = pics.filter { it.isNotEmpty() }
        val images = ArrayList<String>()
        // With no pictures the report goes out at once with null images, and the loop below runs
        // zero times.
        if (files.isEmpty()) send(description, null)
        // An upload reports only when it succeeds, so the report goes out once every picture is up.
        files.forEach { path ->
            DataManager.uploadFile(this, AppConstants.USER_ID, path) {
                images.add(it)
                // images fills in callback order, which need not match the order of pics. With
                // three pictures the third success makes the sizes equal and triggers the single
                // send.
                if (images.size == files.size) send(description, images)
            }
        }
    }

    private fun send(description: String, images: List<String>?) {
        val feedback = Feedback(description, binding.email.text.toString(), images, "Android ${Build.VERSION.RELEASE}")
        DataManager.feedback(feedback) {
            ToastUtil.show(this, getString(if (it) R.string.feedback_commit_success else R.string.feedback_commit_failed))
            // On failure the screen stays open with its text and pictures, so submit can be tapped
            // again.
            if (it) finish()
        }
    }
}
