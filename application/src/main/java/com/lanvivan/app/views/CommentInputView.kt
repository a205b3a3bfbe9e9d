package com.lanvivan.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import butterknife.ButterKnife
import com.lanvivan.R
import com.lanvivan.common.android.show
import com.lanvivan.domain.model.Comment

/**
 * The comment box under a list of comments: the text, a send button that works while the text
 * is not blank, and above them the comment being answered, which a tap on it drops.
 */
class CommentInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface SendClickListener {
        fun onSendClick(text: String, parent: Comment?)
    }

    lateinit var tagViewParent: TagView
    lateinit var commentInput: EditText
    lateinit var buttonSend: ImageView

    private var parentComment: Comment? = null
    private var sendClickListener: SendClickListener? = null

    init {
        orientation = VERTICAL
        inflate(context, R.layout.view_comment_input, this)
        ButterKnife.bind(this)
        buttonSend.setOnClickListener { sendClickListener?.onSendClick(commentInput.text.toString(), parentComment) }
        setParent(null)
        onInputTextChanged()
    }

    /** The comment that the next one sent answers; null sends a comment of its own. */
    fun setParent(comment: Comment?) {
        parentComment = comment
        tagViewParent.setTitle(comment?.creator?.displayName)
        tagViewParent.show(comment != null)
    }

    fun onTagClick() = setParent(null)

    fun onInputTextChanged() {
        buttonSend.isEnabled = commentInput.text.isNotBlank()
        buttonSend.alpha = if (buttonSend.isEnabled) 1f else 0.4f
    }

    fun clear() {
        commentInput.text = null
        setParent(null)
    }

    fun setOnFocusChangedListener(listener: (Boolean) -> Unit) =
        commentInput.setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }

    fun setSendClickListener(listener: SendClickListener) {
        sendClickListener = listener
    }
}
