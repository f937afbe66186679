/*
 * Activity with no layout that turns the company extra into a mailto URI, starts a SENDTO intent
 * and finishes at once; a missing extra gives "mailto:null".
 */
package com.app.bitplay.ui.reviewCompany

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle

class ReviewCompanyActivity : Activity() {
    companion object { const val EXTRA_COMPANY = "company" }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + intent.getStringExtra(EXTRA_COMPANY))))
        finish()
    }
}
