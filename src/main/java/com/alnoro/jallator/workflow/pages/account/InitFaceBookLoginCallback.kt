package com.alnoro.jallator.workflow.pages.account

import com.alnoro.jallator.workflow.pages.login.SignInActivity

/**
 * Receiver of a LoginByFaceBook run: the sign-in screen that started it ([activity], which shows
 * the progress while the profile is fetched) and the bind result of LoginByFaceBook.FBBindListener.
 */
interface InitFaceBookLoginCallback : LoginByFaceBook.FBBindListener {
    val activity: SignInActivity
}
