// Stand-in for the MediaPipe Tasks vision SDK (com.google.mediapipe:tasks-vision), which no registry here serves.
package com.google.mediapipe.tasks.vision.core

enum class RunningMode {
    IMAGE,
}
