/*
 * Stand-in for com.donkingliang.labels.LabelsView, which no registry here serves: a row that shows
 * one TextView per label.
 */
package com.donkingliang.labels

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Never wraps labels onto new lines, unlike the library's LabelsView.
 */
class LabelsView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** Replaces the labels shown with [labels]. */
    fun setLabels(labels: List<String>?) {
        removeAllViews()
        labels?.forEach { label ->
            addView(TextView(context).apply {
                text = label
                setPadding(0, 0, 16, 0)
            })
        }
    }
}
