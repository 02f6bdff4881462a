/*
 * Backs a RecyclerView grid of image thumbnails and tracks which of them the user has picked. Rows
 * come from `images`, while picks live in `selectedImages` in the order they were made, matched by
 * path, so that order gives each pick its number. In multiple-selection mode a tap adds or removes
 * a pick, then refreshes rows with a SelectedPayload or DeselectedPayload marker, so the payload
 * bind flips only the indicator and dim overlay and does not reload the thumbnail. `callback` is
 * told after each add or remove. In single-selection mode a tap only reports the tapped image.
 */
package app.imagepicker.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.imagepicker.core.StringUtils
import app.imagepicker.core.helper.ToastHolder
import app.imagepicker.core.listener.ImageSelectionCallback
import app.imagepicker.core.model.ImageItem
import app.imagepicker.core.model.ImagePickerConfig
import app.imagepicker.core.ui.loader.ImageLoader
import com.mivonix.svideo.R

class ImageAdapter(context: Context, val config: ImagePickerConfig, val callback: ImageSelectionCallback?) : ImageAdapterBase(context) {

    /**
     * Adapter position indexes straight into this list, and getItemCount returns its size.
     */
    val images = ArrayList<ImageItem>()
    /**
     * Picks in the order they were made; a pick's index here plus one is the number drawn on its
     * row. Membership is tested by path equality, not by object identity.
     */
    val selectedImages = ArrayList<ImageItem>()
    val imageLoader = ImageLoader()

    /**
     * Looks up the row's views once, then tints the background of whichever indicator the config
     * uses with the given color.
     */
    class ImageViewHolder(view: View, showNumber: Boolean, color: Int) : RecyclerView.ViewHolder(view) {
        val thumbnail: ImageView = itemView.findViewById(R.id.image_thumbnail)
        val selectedIcon: ImageView = itemView.findViewById(R.id.image_selected_icon)
        val selectedNumber: TextView = itemView.findViewById(R.id.text_selected_number)
        val gifIndicator: View = itemView.findViewById(R.id.gif_indicator)

        init {
            val view = if (showNumber) {
                selectedNumber
            } else {
                selectedIcon
            }
            // mutate() gives this row its own drawable state, so setColor does not recolor the
            // drawable shared with other rows inflated from the same resource. The cast requires
            // the indicator background to be a GradientDrawable, or it throws ClassCastException.
            val bg = view.background.mutate()
            val drawable = bg as GradientDrawable
            drawable.setColor(color)
        }
    }

    /**
     * Marker used as a RecyclerView payload; onBindViewHolder checks only its type.
     */
    class SelectedPayload

    class DeselectedPayload

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.imagepicker_item_image, parent, false)
        // Color.parseColor throws IllegalArgumentException on a malformed config.indicatorColor,
        // so a bad value fails as soon as rows are created.
        return ImageViewHolder(view, config.showNumberIndicator, Color.parseColor(config.indicatorColor))
    }

    /**
     * Payload bind: if both markers are present, SelectedPayload wins. Either marker updates only
     * the indicator and dim overlay and skips the thumbnail load. An empty payload list, or one
     * with neither marker, falls through to a full bindImage.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {

        val viewHolder = holder as ImageViewHolder

        if (!payloads.isEmpty()) {
            var payload = false
            for (p in payloads) {
                if (p is SelectedPayload) {
                    payload = true
                    break
                }
            }
            if (payload) { // Selected
                if (config.showNumberIndicator) {
                    val image = images[position]
                    // The number is recomputed from the current selection, so rows refreshed after
                    // a removal shift down. For example, with picks A, B, C, removing B leaves C
                    // at index 1, which shows 2.
                    var indexSelected = -1
                    for (i in selectedImages.indices) {
                        if (selectedImages[i].path == image.path) {
                            indexSelected = i
                            break
                        }
                    }
                    viewHolder.selectedNumber.text = (indexSelected + 1).toString()
                    viewHolder.selectedNumber.visibility = View.VISIBLE
                    viewHolder.selectedIcon.visibility = View.GONE
                } else {
                    viewHolder.selectedIcon.visibility = View.VISIBLE
                    viewHolder.selectedNumber.visibility = View.GONE
                }
                setDimmed(viewHolder.thumbnail, true)

                return
            }

            payload = false
            for (p in payloads) {
                if (p is DeselectedPayload) {
                    payload = true
                    break
                }
            }

            if (payload) { // Deselected
                if (config.showNumberIndicator) {
                    viewHolder.selectedNumber.visibility = View.GONE
                } else {
                    viewHolder.selectedIcon.visibility = View.GONE
                }
                setDimmed(viewHolder.thumbnail, false)

                return
            }
        }

        bindImage(viewHolder, position)
    }

    /**
     * Binds without payloads always run the full bind.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindImage(holder as ImageViewHolder, position)
    }

    /**
     * Full bind: loads the thumbnail, then sets the dim overlay, the GIF badge and the indicator
     * from the current selection. It also installs a new click listener that captures this row's
     * image and position.
     */
    @SuppressLint("SetTextI18n")
    fun bindImage(viewHolder: ImageViewHolder, position: Int) {
        val image = images[position]

        var indexSelected = -1
        for (i in selectedImages.indices) {
            if (selectedImages[i].path == image.path) {
                indexSelected = i
                break
            }
        }
        // In single-selection mode no row is drawn as picked, even if selectedImages holds it.
        val isSelected = config.multipleSelection && indexSelected != -1

        imageLoader.load(image.id, image.path, viewHolder.thumbnail)
        setDimmed(viewHolder.thumbnail, isSelected)
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1, so the whole path
        // is tested. The true flag makes the check case-insensitive, so "ANIM.GIF" shows the
        // badge.
        val extension = image.path.substring(
                image.path.lastIndexOf(".") + 1,
                image.path.length)
        if (StringUtils.endsWith(extension, "gif", true)) {
            viewHolder.gifIndicator.visibility = View.VISIBLE
        } else {
            viewHolder.gifIndicator.visibility = View.GONE
        }

        viewHolder.selectedIcon.visibility = if (isSelected && !config.showNumberIndicator) View.VISIBLE else View.GONE
        viewHolder.selectedNumber.visibility = if (isSelected && config.showNumberIndicator) View.VISIBLE else View.GONE
        if (viewHolder.selectedNumber.visibility == View.VISIBLE) {
            viewHolder.selectedNumber.text = (indexSelected + 1).toString()
        }

        // Each bind replaces the row's previous listener, so a tap always acts on the image bound
        // last.
        viewHolder.itemView.setOnClickListener {
            if (config.multipleSelection) {
                var index = -1
                for (i in selectedImages.indices) {
                    if (selectedImages[i].path == image.path) {
                        index = i
                        break
                    }
                }
                if (index == -1) { // Selecting
                    // The limit counts existing picks. With a limit of 5 and 5 picked, a sixth tap
                    // shows the warning and changes nothing. config.limitMessage, when set,
                    // replaces the resource string formatted with the limit.
                    if (selectedImages.size >= config.selectionLimit) {
                        var warning = config.limitMessage
                        if (warning == null) {
                            val format = context.resources.getString(R.string.imagepicker_msg_limit_images)
                            warning = String.format(format, config.selectionLimit)
                        }

                        // One shared toast is reused through setText, so repeated taps update a
                        // single toast instead of queuing new ones.
                        if (ToastHolder.toast == null) {
                            ToastHolder.toast = Toast.makeText(context.applicationContext, warning, Toast.LENGTH_SHORT)
                        } else {
                            ToastHolder.toast!!.setText(warning)
                        }
                        ToastHolder.toast?.show()
                        return@setOnClickListener
                    }
                    selectedImages.add(image)
                    notifyItemRangeChanged(position, 1, SelectedPayload())
                } else { // Deselecting
                    selectedImages.removeAt(index)

                    notifyItemRangeChanged(position, 1, DeselectedPayload())

                    // Refresh the number shown on the remaining selected images
                    val refreshList = ArrayList<Int>()
                    // Each remaining pick's row is found by path and rebound with SelectedPayload,
                    // so its number matches its new index. This walks `images` once per pick, so
                    // the cost grows with picks times images.
                    for (selected in selectedImages) {
                        for (i in images.indices) {
                            if (images[i].path == selected.path) {
                                refreshList.add(i)
                                break
                            }
                        }
                    }
                    for (pos in refreshList) {
                        notifyItemChanged(pos, SelectedPayload())
                    }
                }

                // Passes the adapter's own list object rather than a snapshot.
                callback?.onSelectionChanged(selectedImages)

            } else { // Single selection
                callback?.onImageClicked(image)
            }
        }
    }

    /**
     * Dimming sets the view's foreground to a resource color drawable and clears it with null.
     * View.setForeground exists from API 23.
     */
    fun setDimmed(view: View, dimmed: Boolean) {
        val foreground: ColorDrawable? = if (dimmed) ColorDrawable(context.getColor(R.color.imagepicker_black_alpha_30)) else null
        view.foreground = foreground
    }

    override fun getItemCount(): Int {
        return images.size
    }
}
