package com.renletor.bbworld.viewmodels

/**
 * Use the CreateStoryGameSteps enumeration to store the current information about the
 * current point in the creation for a Story Editor Game.
 */
enum class CreateStoryGameSteps(val rawValue: Int) {
    /**
     * rawValue runs from 0 to 12 in declaration order and equals each constant's ordinal.
     * Inserting a step means renumbering the later ones.
     */
    INITIAL(0),
    CREATED_PROJECT(1),

    GENERATE_GAME_DATA(2),

    GENERATED_GAME_DATA(3),
    GENERATED_GAME_ASSET_TITLE(4),
    GENERATED_GAME_ASSET_WIN(5),
    GENERATED_GAME_ASSET_LOSE(6),
    GENERATED_GAME_ASSET_CHAPTERS(7),
    GENERATED_GAME_ASSET_ICON(8),
    GENERATED_GAME_ASSET_MUSIC(9),

    EMPLACED_MUSIC_FILE(10),
    CREATED_BBDOC(11),

    PROJECT_COMPLETED(12)
}
