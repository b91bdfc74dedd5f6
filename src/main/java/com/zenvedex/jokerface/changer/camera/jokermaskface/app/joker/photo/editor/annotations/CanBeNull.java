package com.zenvedex.jokerface.changer.camera.jokermaskface.app.joker.photo.editor.annotations;

public @interface CanBeNull {
}
