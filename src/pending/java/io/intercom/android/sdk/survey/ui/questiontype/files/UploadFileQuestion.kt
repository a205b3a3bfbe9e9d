/*
 * Renders a survey question where the user attaches files: a caller-supplied header, the files
 * already attached, and a picker button. The button is shown only while fewer than maxSelection
 * files are attached. Picked files go through getImageData, are wrapped as MediaItems and appended
 * to any existing MediaAnswer, and the result is reported via onAnswer. Removals are not applied
 * here; they go out through onAnswerClick, so the caller holds the answer and must pass the
 * updated one back in.
 */
package io.intercom.android.sdk.survey.ui.questiontype.files

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import io.intercom.android.sdk.R_2
import io.intercom.android.sdk.m5.IntercomTheme
import io.intercom.android.sdk.m5.conversation.ui.components.composer.MediaData
import io.intercom.android.sdk.m5.conversation.utils.getImageData
import io.intercom.android.sdk.survey.model.SurveyData.Step.Question.UploadFileQuestionModel
import io.intercom.android.sdk.survey.ui.models.Answer
import io.intercom.android.sdk.survey.ui.models.Answer.MediaAnswer
import io.intercom.android.sdk.survey.ui.models.Answer.NoAnswer.InitialNoAnswer
import io.intercom.android.sdk.survey.ui.questiontype.AnswerClickData
import io.intercom.android.sdk.ui.common.MediaPickerButton
import io.intercom.android.sdk.ui.common.MediaPickerButtonCTAStyle.TextButton
import io.intercom.android.sdk.ui.common.MediaType

@Composable
fun UploadFileQuestion(
    modifier: Modifier = Modifier,
    questionModel: UploadFileQuestionModel,
    answer: Answer? = InitialNoAnswer,
    onAnswer: (Answer) -> Unit,
    onAnswerClick: (AnswerClickData) -> Unit = {},
    questionHeader: @Composable () -> Unit = {},
) {
    // Read during composition so the onSelected callback, which runs later outside composition,
    // can still pass a Context to getImageData.
    val context = LocalContext.current
    Surface {
        Column(
            modifier = modifier,
        ) {
            questionHeader()

            Spacer(Modifier.size(8.dp))

            if (answer is MediaAnswer) {
                // A remove tap reports the item and its position with isMediaRemoved set, leaving
                // the caller to drop it from the answer.
                FileAttachmentList(
                    answer.mediaItems,
                    onMediaItemRemoveClick = { media, position ->
                        onAnswerClick(
                            AnswerClickData(
                                mappedAnswer = media,
                                isMediaRemoved = true,
                                position = position,
                                questionModel = questionModel
                            )
                        )
                    }
                )
                // Keeps the gap before the picker only when there is a list above it.
                if (answer.mediaItems.isNotEmpty()) {
                    Spacer(Modifier.size(8.dp))
                }
            }

            // Any other answer, including null or InitialNoAnswer, counts as zero files.
            val numberOfFilesUploaded = if (answer is MediaAnswer) {
                answer.mediaItems.size
            } else {
                0
            }

            // With maxSelection 3 and 3 files attached the picker is hidden entirely, as in the
            // preview below.
            if (numberOfFilesUploaded < questionModel.maxSelection) {

                // Caps a single pick at the slots left, e.g. maxSelection 3 with 1 attached lets
                // the picker return at most 2 files.
                val remainingFileUploads = questionModel.maxSelection - numberOfFilesUploaded

                MediaPickerButton(
                    maxSelection = remainingFileUploads,
                    mediaType = MediaType.Custom(questionModel.supportedFileType),
                    onSelected = {
                        val fileList: List<MediaData.Media> =
                            it.mapNotNull { file -> file.getImageData(context) }
                        val answerList: List<MediaAnswer.MediaItem> =
                            fileList.map { media -> MediaAnswer.MediaItem(media) }
                        if (answer !is MediaAnswer) {
                            // Files for which getImageData returns null are dropped, so if none
                            // convert this reports an empty MediaAnswer.
                            onAnswer(MediaAnswer(answerList))
                        } else {
                            // Existing items keep their order and the new picks follow them, in a
                            // fresh list rather than a change to the current answer's list.
                            val updatedFileList = mutableListOf<MediaAnswer.MediaItem>()
                                .apply {
                                    addAll((answer as MediaAnswer).mediaItems)
                                    addAll(answerList)
                                }
                            onAnswer(MediaAnswer(updatedFileList))
                        }
                    },
                    style = TextButton(
                        label = stringResource(R_2.string.intercom_add)
                    ),
                    pickerContent = {
                        val resId = if (questionModel.maxSelection == 1) {
                            // The singular label depends on the total limit, not on how many slots
                            // remain.
                            R_2.string.intercom_tickets_add_file
                        } else {
                            R_2.string.intercom_tickets_add_files
                        }
                        AddFileButton(resId = resId)
                    }
                )
            }
        }
    }
}

/**
 * Three attached files against a maxSelection of 3 shows the list with no picker button.
 */
@Preview
@Composable
private fun UploadFileQuestionPreview() {
    IntercomTheme {
        UploadFileQuestion(
            questionModel = UploadFileQuestionModel(
                id = "id",
                title = "Please upload your hundred dollar bill here :)",
                uploadButtonLabel = "",
                maxSelection = 3,
                supportedFileType = setOf("image/*", "video/*", "application/pdf"),
            ),
            answer = MediaAnswer(
                listOf(
                    FILE_MOCK,
                    FILE_MOCK,
                    FILE_MOCK,
                )
            ),
            onAnswer = {},
        )
    }
}
