package com.jalvafen.api

/** The SDK's configuration as JalvafenSDK.config() hands it out. */
interface Config
