package com.jalvafen.api.internal.device.collectors

interface SystemCollector
