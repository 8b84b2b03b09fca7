/*
 * Runs a chain of network calls that turns one user prompt into a finished story game. The chain
 * creates a project, fetches the story as structured data, generates title, win, lose, ten chapter
 * and icon images, fetches and places background music, builds the game document and marks the
 * project complete. Each stage runs in viewModelScope; on success it writes its response to a JSON
 * file in filesDir, advances currentStep, posts the step ordinal and calls the next stage, while
 * an error posts its message and stops the chain. The saved prompt and these per-stage files let
 * restoreProgress refill the shared fields and resume at the first stage without a file.
 */
package com.renletor.bbworld.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renletor.bbworld.App
import com.renletor.bbworld.models.TokenSet
import com.renletor.bbworld.models.domain.ChooseYourOwnAdventureChapterData
import com.renletor.bbworld.models.domain.ChooseYourOwnAdventureChoiceData
import com.renletor.bbworld.models.domain.ChooseYourOwnAdventureCustomizationData
import com.renletor.bbworld.models.network.requests.CYOAAudioRetriever
import com.renletor.bbworld.models.network.requests.CYOACompleteRequest
import com.renletor.bbworld.models.network.requests.CYOAEmplaceResourceRequest
import com.renletor.bbworld.models.network.requests.CYOAGameAsJsonRequest
import com.renletor.bbworld.models.network.requests.CYOAGenerateAssetRequest
import com.renletor.bbworld.models.network.requests.OpenaiConfigs
import com.renletor.bbworld.models.network.responses.CYOAAudioRetrieverResponse
import com.renletor.bbworld.models.network.responses.CYOAClipDropResponse
import com.renletor.bbworld.models.network.responses.CYOACreateBBDocResponse
import com.renletor.bbworld.models.network.responses.CYOAGameAsJsonResponse
import com.renletor.bbworld.models.network.responses.CYOANewProjectResponse
import com.renletor.bbworld.networking.ApiErrorResponse
import com.renletor.bbworld.networking.ApiSuccessResponse
import com.renletor.bbworld.repositories.AccountRepository
import com.renletor.bbworld.repositories.StoryGameRepository
import com.renletor.bbworld.utils.MixPanelEvents
import com.renletor.bbworld.utils.MixPanelManager
import com.renletor.bbworld.viewmodels.events.Event
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File
import java.util.UUID
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.apache.commons.text.StringEscapeUtils

/**
 * Holds the state for one game at a time. Every stage reads fresh credentials with first() on
 * accountRepository's tokenSet flow before calling storyGameRepository.
 */
class StoryGameManagerViewModel(
    private val accountRepository: AccountRepository,
    private var storyGameRepository: StoryGameRepository
) : ViewModel() {

    private var completedChapters: Int = 0
    /**
     * Image request shared by the image stages. createJobRequest builds it once per project, and
     * each stage then mutates it in place with a new jobId, filename and prompt before its call.
     */
    private var jobRequest: CYOAGenerateAssetRequest? = null
    /**
     * Built by convertBBAICYOADataToPlatformFormat just before createCYOABBDoc sends it.
     */
    private var gameData: ChooseYourOwnAdventureCustomizationData? = null
    /**
     * Set from the createProject response or the saved project file. createJobRequest, the music
     * requests and the completion call all read it, so it must be set before any of them run.
     */
    var projectId: String? = ""
    private var titleAsset: CYOAClipDropResponse? = null
    private var winAsset: CYOAClipDropResponse? = null
    private var loseAsset: CYOAClipDropResponse? = null
    /**
     * Collects chapter image responses in arrival order, not chapter index order. Its size
     * reaching 10 is what moves the chain past the chapter stage.
     */
    private var chaptersAsset: MutableList<CYOAClipDropResponse>? = mutableListOf()
    private var iconAsset: CYOAClipDropResponse? = null
    private var musicAsset: CYOAAudioRetrieverResponse? = null
    var bbdocId: String? = ""
    /**
     * Story data from cyoaGameAsJson. The image prompts, the chapter list and the final game
     * document are all read from this field, not from the saved file.
     */
    private var jsonResponse: CYOAGameAsJsonResponse? = null
    /**
     * Used for every file and shared-preferences access. When it is null, preference reads return
     * null or false and preference writes are skipped.
     */
    var context: Context? = App.instance.applicationContext
    /**
     * Blocks start from launching a second chain. start and restoreProgress set it; only clean and
     * updateProgressStatus clear it, so it stays true after a stage fails or the project
     * completes.
     */
    private var isJobInProgress: Boolean = false

    val token: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Only ever reset in the shown code. canRestoreAGame refuses a restore while it is true.
     */
    var hasError = false
    /**
     * Receives the message of whichever stage failed. The chain halts there because each next
     * stage is called only from the success branch.
     */
    private val _failedWithError = MutableLiveData<String>()
    val failedWithError: LiveData<String> = _failedWithError

    private val _completedSuccessfully = MutableLiveData<Boolean>()
    val completedSuccessfully: LiveData<Boolean> = _completedSuccessfully

    private val _updateProgress = MutableLiveData<Int>()
    val updateProgress: LiveData<Int> = _updateProgress

    /**
     * Moves forward only through updateCurrentStep. start, restoreProgress, markProjectAsComplete
     * and clean reset it to INITIAL directly.
     */
    var currentStep: CreateStoryGameSteps = CreateStoryGameSteps.INITIAL
        private set
    var userInput: String = ""
    /**
     * Set when project creation answers 401 and cleared by clean.
     */
    var gotA401Error = false

    private val _clearUI = MutableLiveData<Event>()
    var clearUI : LiveData<Event> = _clearUI


    init {
        token.value = ""
    }


    /**
     * Fires a one-shot clear event and also persists the flag, so shouldReloadUI still reports it
     * after the process restarts.
     */
    fun cleanUI() {
        _clearUI.value = Event()
        setCleanUI(true)
    }

    fun setCleanUI(shouldClean: Boolean) {
        saveBoolFlagToSharedPreferences(shouldCleanUI, shouldClean)
    }

    fun shouldReloadUI() : Boolean{
        // Returns false when the flag was never set, after clean removes it, or when there is no
        // context.
        return readBoolFromSharedPreferences(shouldCleanUI)
    }

    // region JOB REQUEST
    private fun createJobRequest() {
        // Reads projectId at call time, so it must run after projectId is assigned. Each image
        // stage sets its own jobId, filename and prompt on this object before sending, so the
        // values given here for those fields are replaced before any request.
        jobRequest = CYOAGenerateAssetRequest(
            "",
            0,
            true,
            UUID.randomUUID().toString(),
            512,
            512,
            (0..1000000).random(),
            false,
            "",
            projectId,
            projectId
        )
    }

    fun canRestoreAGame(): Boolean {
        // Returns true only when start saved a non-blank prompt and hasError is false. It does not
        // check which stage files exist.
        val savedInput = readStringFromSharedPreferences(cyoaUserInput, null)

        // verify if we can restore
        return savedInput != null && savedInput.isNotEmpty() && savedInput.isNotBlank() && !hasError
    }

    fun isAJobInProgress(): Boolean {
        return isJobInProgress
    }

    fun updateProgressStatus(status: Boolean) {
        isJobInProgress = status
    }
    // endregion

    fun updateCurrentStep() {
        // Moves to the next enum constant and publishes its ordinal. start runs this once before
        // any network call, and each successful stage runs it once more.
        val steps = CreateStoryGameSteps.values()
        val newStep =
            if (currentStep.ordinal + 1 >= steps.size || currentStep.ordinal + 1 < 0) CreateStoryGameSteps.INITIAL else steps[currentStep.ordinal + 1]
        currentStep = newStep
        // Setting value needs the main thread. The stage callbacks run on viewModelScope's main
        // dispatcher.
        _updateProgress.value = newStep.ordinal
    }


    fun start(userInput: String) {
        // Returns at once while a chain is running. The prompt is saved before any request, so a
        // restore can resume even if the process dies during project creation.
        if (isAJobInProgress()) return

        isJobInProgress = true
        this.userInput = userInput
        currentStep = CreateStoryGameSteps.INITIAL

        saveStringToSharedPreferences(cyoaUserInput, userInput)

        updateCurrentStep()
        createProject()
    }

    private fun createProject() {
        viewModelScope.launch {
            val tokenSet: TokenSet = accountRepository.tokenSet.first()
            // First stage. On success it saves the response to projectInfoFile, which
            // restoreProgress reads back to recover projectId.
            when (val projectResponse = storyGameRepository.createProject(tokenSet)) {
                is ApiSuccessResponse -> {
                    val serializedBody = Gson().toJson(projectResponse.body)
                    writeJsonToFile(projectInfoFile, serializedBody)

                    updateCurrentStep()

                    // If the payload has no projectId, the chain still continues and
                    // createJobRequest captures null.
                    projectId = projectResponse.body.payload?.projectId
                    // Order matters here: the job request copies projectId, so it is built after
                    // the assignment above.
                    createJobRequest()
                    cyoaGameAsJson()
                }

                is ApiErrorResponse -> {
                    // Only 401 is flagged. Any other error code just posts its message.
                    if (projectResponse.errorCode == 401) {
                        gotA401Error = true
                    }
                    _failedWithError.value = projectResponse.errorMessage
                }
            }

        }
    }

    /**
     * Public entry to the story stage, also called by restoreProgress. numberOfChapters is 10,
     * which matches the fixed count of ten used by the chapter stage, clean and restoreProgress.
     */
    fun cyoaGameAsJson() {
        val openaiConfig = OpenaiConfigs(
            modelName = "gpt-3.5-turbo",
            temperature = 0.07
        )
        val cyoaGameJSONRequest = CYOAGameAsJsonRequest(
            userInput = userInput,
            numberOfChapters = 10,
            openaiConfigs = openaiConfig
        )

        viewModelScope.launch {
            val tokenSet: TokenSet = accountRepository.tokenSet.first()
            when (val cyoaResponse = storyGameRepository.cyoaGameAsJson(tokenSet, cyoaGameJSONRequest)) {
                is ApiSuccessResponse -> {
                    val serializedBody = Gson().toJson(cyoaResponse.body)
                    writeJsonToFile(cyoaJsonFile, serializedBody)

                    jsonResponse = cyoaResponse.body

                    updateCurrentStep()

                    generateClipDropTitle()

                    // launch returns at once, so this analytics event is posted without waiting
                    // for the title image.
                    MixPanelManager.getInstance().postEvent(MixPanelEvents.genAIGenerate, null)
                }

                is ApiErrorResponse -> {
                    _failedWithError.value = cyoaResponse.errorMessage
                }
            }

        }
    }

    private fun generateUUID(): String {
        return UUID.randomUUID().toString()
    }

    /**
     * Mutates the shared request and sends that same object, not a copy. This works because the
     * next stage changes it only after this response has arrived. If jobRequest is null, nothing
     * is launched and the chain stops without an error.
     */
    private fun generateClipDropTitle() {
        jobRequest?.jobId = generateUUID()
        jobRequest?.webCYOASaveCopyToS3Filename = "title.png"
        // A null jsonResponse or title leaves the prompt null, and the request is still sent.
        jobRequest?.prompt = jsonResponse?.title?.imageDescription
        jobRequest?.let { jobReq ->
            viewModelScope.launch {
                val tokenSet: TokenSet = accountRepository.tokenSet.first()
                when (val clipdropResponse =
                    storyGameRepository.generateClipDropAsset(tokenSet, jobReq)) {
                    is ApiSuccessResponse -> {
                        val serializedBody = Gson().toJson(clipdropResponse.body)
                        writeJsonToFile(titleAssetFile, serializedBody)

                        updateCurrentStep()

                        titleAsset = clipdropResponse.body

                        generateClipdropWin()
                    }

                    is ApiErrorResponse -> {
                        _failedWithError.value = clipdropResponse.errorMessage
                    }
                }
            }
        }
    }

    /**
     * Same pattern as the title stage, using the win image description. Its saved file lets
     * restoreProgress skip this stage.
     */
    private fun generateClipdropWin() {
        jobRequest?.jobId = generateUUID()
        jobRequest?.webCYOASaveCopyToS3Filename = "win.png"
        jobRequest?.prompt = jsonResponse?.win?.imageDescription

        jobRequest?.let { jobReq ->
            viewModelScope.launch {
                val tokenSet: TokenSet = accountRepository.tokenSet.first()
                when (val clipdropResponse =
                    storyGameRepository.generateClipDropAsset(tokenSet, jobReq)) {
                    is ApiSuccessResponse -> {
                        val serializedBody = Gson().toJson(clipdropResponse.body)
                        writeJsonToFile(winAssetFile, serializedBody)

                        updateCurrentStep()

                        winAsset = clipdropResponse.body

                        generateClipdropLose()
                    }

                    is ApiErrorResponse -> {
                        _failedWithError.value = clipdropResponse.errorMessage
                    }
                }
            }
        }
    }

    /**
     * Same pattern again with the lose description. Success hands over to the chapter stage.
     */
    private fun generateClipdropLose() {
        jobRequest?.jobId = generateUUID()
        jobRequest?.webCYOASaveCopyToS3Filename = "lose.png"
        jobRequest?.prompt = jsonResponse?.lose?.imageDescription

        jobRequest?.let { jobReq ->
            viewModelScope.launch {
                val tokenSet: TokenSet = accountRepository.tokenSet.first()
                when (val clipdropResponse =
                    storyGameRepository.generateClipDropAsset(tokenSet, jobReq)) {
                    is ApiSuccessResponse -> {
                        val serializedBody = Gson().toJson(clipdropResponse.body)
                        writeJsonToFile(loseAssetFile, serializedBody)

                        updateCurrentStep()

                        loseAsset = clipdropResponse.body

                        generateClipdropChapters()
                    }

                    is ApiErrorResponse -> {
                        _failedWithError.value = clipdropResponse.errorMessage
                    }
                }
            }
        }
    }

    private fun generateClipdropChapters() {
        // Reassigning the list discards partial results, so a restore that finds some chapter
        // files present still requests all chapters. The requests are launched together rather
        // than chained.
        chaptersAsset = mutableListOf()

        jsonResponse?.chapters?.forEachIndexed { index, chapter ->
            jobRequest?.jobId = generateUUID()
            // The filename uses the zero-based index, so chapter 0 is chapter0.png. This matches
            // imageFilename in convertBBAICYOADataToPlatformFormat.
            jobRequest?.webCYOASaveCopyToS3Filename = "chapter$index.png"
            jobRequest?.prompt = chapter.imageDescription

            // A copy for each chapter: the loop changes the shared request before the call sends it.
            jobRequest?.copy()?.let { jobReq ->
                viewModelScope.launch {
                    val tokenSet: TokenSet = accountRepository.tokenSet.first()
                    when (val clipdropResponse =
                        storyGameRepository.generateClipDropAsset(tokenSet, jobReq)) {
                        is ApiSuccessResponse -> {
                            val serializedBody = Gson().toJson(clipdropResponse.body)
                            // Each file is named from the loop index, so index 3 writes
                            // chapter3AssetFile.json. Files therefore map to chapters even when
                            // responses arrive out of order.
                            writeJsonToFile(
                                String.format(chapterAssetFile, index),
                                serializedBody
                            )

                            // All these coroutines resume on the same main dispatcher, so the adds
                            // and the size check below do not interleave.
                            chaptersAsset?.add(clipdropResponse.body)

                            // move on once all ten chapter images have arrived
                            if ((chaptersAsset?.size ?: 0) == 10) {
                                // Exactly one callback sees the size reach 10, so the icon stage
                                // starts once. If any chapter fails, or fewer than ten chapters
                                // exist, the count never reaches 10 and the chain stops here.
                                updateCurrentStep()

                                generateClipdropIcon()
                            }
                        }

                        is ApiErrorResponse -> {
                            _failedWithError.value = clipdropResponse.errorMessage
                        }
                    }
                }
            }
        }
    }

    private fun generateClipdropIcon() {
        jobRequest?.jobId = generateUUID()
        jobRequest?.webCYOASaveCopyToS3Filename = "icon.png"
        jobRequest?.width = 512
        jobRequest?.height = 512
        // Kotlin renders a null title or mission as the text null inside this prompt.
        jobRequest?.prompt =
            "Make an app icon for a game: ${jsonResponse?.title?.title} ${jsonResponse?.title?.mission}"

        jobRequest?.let { jobReq ->
            viewModelScope.launch {
                val tokenSet: TokenSet = accountRepository.tokenSet.first()
                when (val clipdropResponse =
                    storyGameRepository.generateClipDropAsset(tokenSet, jobReq)) {
                    is ApiSuccessResponse -> {
                        val serializedBody = Gson().toJson(clipdropResponse.body)
                        writeJsonToFile(iconAssetFile, serializedBody)

                        updateCurrentStep()

                        iconAsset = clipdropResponse.body

                        generateClipdropMusic()

                        // Posted right after the music stage is launched, not after it finishes.
                        MixPanelManager.getInstance().postEvent(MixPanelEvents.genAIImagesComplete, null)
                    }

                    is ApiErrorResponse -> {
                        _failedWithError.value = clipdropResponse.errorMessage
                    }
                }
            }
        }
    }

    private fun generateClipdropMusic() {
        // Does not use jobRequest. It sends the original prompt with limit 1, and emplaceMusicFile
        // later uses only the first download URL.
        val musicRequest = CYOAAudioRetriever(
            indexName = "background-sounds-clap",
            userPrompt = userInput,
            namespace = "song_loops",
            limit = 1,
            projectId = projectId
        )

        viewModelScope.launch {
            val tokenSet: TokenSet = accountRepository.tokenSet.first()
            when (val clipdropResponse = storyGameRepository.generateMusicFile(tokenSet, musicRequest)) {
                is ApiSuccessResponse -> {
                    val serializedBody = Gson().toJson(clipdropResponse.body)
                    writeJsonToFile(backgroundMusicAssetFile, serializedBody)

                    updateCurrentStep()

                    musicAsset = clipdropResponse.body

                    emplaceMusicFile()

                    MixPanelManager.getInstance().postEvent(MixPanelEvents.genAISoundComplete, null)
                }

                is ApiErrorResponse -> {
                    _failedWithError.value = clipdropResponse.errorMessage
                }
            }
        }
    }

    private fun emplaceMusicFile() {

        // With no download URL this returns before launching anything, so no later stage runs and
        // neither progress nor an error is posted.
        val musicDownloadUrl = musicAsset?.downloadUrls?.firstOrNull() ?: return

        // This filename must match backgroundMusicFilename in the game data built by
        // convertBBAICYOADataToPlatformFormat.
        val emplaceMusicRequest = CYOAEmplaceResourceRequest(
            projectId = projectId,
            filename = "background_music.mp3",
            url = musicDownloadUrl
        )

        viewModelScope.launch {
            val tokenSet: TokenSet = accountRepository.tokenSet.first()
            when (val emplaceMusicResponse = storyGameRepository.emplaceMusicFile(tokenSet, emplaceMusicRequest)) {
                is ApiSuccessResponse -> {
                    val serializedBody = Gson().toJson(emplaceMusicResponse.body)
                    writeJsonToFile(emplaceMusicAssetFile, serializedBody)

                    updateCurrentStep()

                    createCYOABBDoc()
                }

                is ApiErrorResponse -> {
                    _failedWithError.value = emplaceMusicResponse.errorMessage
                }
            }
        }
    }

    private fun createCYOABBDoc() {
        // Rebuilds gameData synchronously before launching, so the document reflects the current
        // jsonResponse. The conversion always assigns a non-null gameData, so the let block below
        // always runs.
        convertBBAICYOADataToPlatformFormat()

        viewModelScope.launch {
            val tokenSet: TokenSet = accountRepository.tokenSet.first()

            gameData?.let { data ->
                when (val bbWorldResponse = storyGameRepository.createBBDoc(tokenSet, data)) {
                    is ApiSuccessResponse -> {
                        val serializedBody = Gson().toJson(bbWorldResponse.body)
                        writeJsonToFile(bbDocInfoFile, serializedBody)

                        bbdocId = bbWorldResponse.body.payload?.bbdocId

                        updateCurrentStep()

                        markProjectAsComplete()

                        val bitId = HashMap<String, String>()
                        // If the response has no bbdocId, the analytics map carries an empty
                        // string.
                        bitId["bit_id"] = bbdocId ?: ""
                        MixPanelManager.getInstance().postEvent(MixPanelEvents.genAIBBDocComplete, bitId)
                    }

                    is ApiErrorResponse -> {
                        _failedWithError.value = bbWorldResponse.errorMessage
                    }
                }
            }
        }
    }

    private fun markProjectAsComplete() {

        // Last stage. Success reports completion and resets currentStep to INITIAL without posting
        // to updateProgress, and isJobInProgress stays true.
        val payload = CYOACompleteRequest(projectId = projectId)

        viewModelScope.launch {
            val tokenSet: TokenSet = accountRepository.tokenSet.first()
            when (val completeResponse = storyGameRepository.markProjectAsComplete(tokenSet, payload)) {
                is ApiSuccessResponse -> {
                    _completedSuccessfully.value = true

                    currentStep = CreateStoryGameSteps.INITIAL

                    MixPanelManager.getInstance().postEvent(MixPanelEvents.genAIComplete, null)
                }

                is ApiErrorResponse -> {
                    _failedWithError.value = completeResponse.errorMessage
                }
            }
        }
    }

    private fun convertBBAICYOADataToPlatformFormat() {
        // Image and music filenames below are the same literal names the image stages and
        // emplaceMusicFile send, which ties each text to its uploaded asset. A chapter with null
        // choices gets an empty choice list, and a null jsonResponse gives an empty chapter list
        // with null texts.
        val list = mutableListOf<ChooseYourOwnAdventureChapterData>()

        jsonResponse?.chapters?.forEachIndexed { index, chapter ->
            val chaptersChoiceData = mutableListOf<ChooseYourOwnAdventureChoiceData>()

            chapter.choices?.forEach { choiceData ->
                chaptersChoiceData.add(
                    element = ChooseYourOwnAdventureChoiceData(
                        choiceDescription = choiceData.choiceDescription,
                        coinsDelta = choiceData.coinsDelta,
                        healthDelta = choiceData.healthDelta,
                        resultDescription = choiceData.resultDescription
                    )
                )
            }

            list.add(
                element = ChooseYourOwnAdventureChapterData(
                    chapterDescription = chapter.chapterContent,
                    imageFilename = "chapter$index.png",
                    choices = chaptersChoiceData
                )
            )
        }


        gameData = ChooseYourOwnAdventureCustomizationData(
            projectId = projectId,
            badEndImageFilename = "lose.png",
            goodEndImageFilename = "win.png",
            badEndText = jsonResponse?.lose?.chapterContent,
            goodEndText = jsonResponse?.win?.chapterContent,
            title = jsonResponse?.title?.title,
            subtitle = jsonResponse?.title?.mission,
            titleImageFilename = "title.png",
            backgroundMusicFilename = "background_music.mp3",
            iconFilename = "icon.png",
            chapters = list
        )
    }

    fun clean() {
        // clean variables
        userInput = ""
        // Resets the fields, removes the saved prompt and UI flag, and deletes every stage file.
        // canRestoreAGame then returns false. It does not cancel running coroutines; cancelTheJob
        // does both.
        currentStep = CreateStoryGameSteps.INITIAL
        jsonResponse = null
        projectId = null
        titleAsset = null
        winAsset = null
        loseAsset = null
        chaptersAsset = null
        iconAsset = null
        musicAsset = null
        bbdocId = null
        jobRequest = null
        gameData = null
        hasError = false
        isJobInProgress = false
        gotA401Error = false

        // clean the shared preferences
        removeValueFromSharedPreferences(cyoaUserInput)
        removeValueFromSharedPreferences(shouldCleanUI)

        // clean the saved files
        deleteFile(cyoaJsonFile)
        deleteFile(projectInfoFile)
        deleteFile(titleAssetFile)
        deleteFile(winAssetFile)
        deleteFile(loseAssetFile)
        deleteFile(iconAssetFile)
        deleteFile(backgroundMusicAssetFile)
        deleteFile(emplaceMusicAssetFile)
        deleteFile(bbDocInfoFile)

        // Uses the same format string as the chapter stage, so i = 0 deletes
        // chapter0AssetFile.json.
        for (i in 0 until 10) {
            deleteFile(String.format(chapterAssetFile, i))
        }
    }

    fun cancelTheJob() {
        // Requests still on their way are dropped with the stages they would start.
        viewModelScope.coroutineContext.cancelChildren()
        clean()
        // Written after clean, which removes this key, so the flag ends up true.
        saveBoolFlagToSharedPreferences(shouldCleanUI, true)
        _updateProgress.value = 0
    }

    fun restore() {
        restoreProgress()
    }

    private fun restoreProgress() {
        // Walks the stages in chain order, loading each saved response and advancing the step. At
        // the first missing file it calls that stage and returns, and the live chain continues
        // from there. The step numbers in the trailing comments match the count the live chain
        // would have reached at each point.
        currentStep = CreateStoryGameSteps.INITIAL
        hasError = false
        isJobInProgress = true

        // Only a missing prompt aborts the restore; a blank one is still restored.
        val savedInput = readStringFromSharedPreferences(cyoaUserInput, null)

        // verify if we can restore
        if (savedInput == null) {
            // cancelTheJob clears everything, including the isJobInProgress value set just above.
            cancelTheJob()
            return
        }

        // update UI data
        userInput = savedInput
        updateCurrentStep() // Step 1

        // verify if there is a project already
        if (!doesFileExist(projectInfoFile)) {
            createProject()
            return
        }

        // check if we loaded enough data to not make the user have to recreate a new json info
        projectId = readJsonFromFile<CYOANewProjectResponse>(projectInfoFile)?.payload?.projectId
        // A project file that exists but cannot be parsed, or has no projectId, is deleted and
        // project creation runs again.
        if (projectId == null) {
            deleteFile(projectInfoFile)
            createProject()
            return
        }

        // create the job request
        createJobRequest()
        updateCurrentStep() // Step 2

        // check if we already asked for the game data
        if (!doesFileExist(cyoaJsonFile)) {
            cyoaGameAsJson()
            return
        }

        // update game data
        jsonResponse = readJsonFromFile(cyoaJsonFile)
        updateCurrentStep() // Step 3

        if (!doesFileExist(titleAssetFile)) {
            generateClipDropTitle()
            return
        }

        titleAsset = readJsonFromFile(titleAssetFile)
        updateCurrentStep() // Step 4

        if (!doesFileExist(winAssetFile)) {
            generateClipdropWin()
            return
        }

        winAsset = readJsonFromFile(winAssetFile)
        updateCurrentStep() // Step 5

        if (!doesFileExist(loseAssetFile)) {
            generateClipdropLose()
            return
        }

        loseAsset = readJsonFromFile(loseAssetFile)
        updateCurrentStep() // Step 6

        // verify if the chapters were already generated
        if ((0 until 10).any { !doesFileExist(String.format(chapterAssetFile, it)) }) {
            generateClipdropChapters()
            return
        }

        // load all chapters
        chaptersAsset = mutableListOf()
        // Files that fail to parse are skipped, so the list can end up with fewer than ten
        // entries.
        for (i in 0 until 10) {
            val chapterAsset =
                readJsonFromFile<CYOAClipDropResponse?>(String.format(chapterAssetFile, i))
            chapterAsset?.let { asset -> chaptersAsset?.add(asset) }
        }

        updateCurrentStep() // Step 7

        if (!doesFileExist(iconAssetFile)) {
            generateClipdropIcon()
            return
        }

        iconAsset = readJsonFromFile(iconAssetFile)
        updateCurrentStep() // Step 8

        if (!doesFileExist(backgroundMusicAssetFile)) {
            generateClipdropMusic()
            return
        }

        musicAsset = readJsonFromFile(backgroundMusicAssetFile)
        updateCurrentStep() // Step 9

        if (!doesFileExist(emplaceMusicAssetFile)) {
            emplaceMusicFile()
            return
        }

        // The emplace response file only marks this stage as done; nothing is read from it.
        updateCurrentStep() // Step 10

        if (!doesFileExist(bbDocInfoFile)) {
            createCYOABBDoc()
            return
        }

        val bbDocInfo = readJsonFromFile<CYOACreateBBDocResponse?>(bbDocInfoFile)
        // As with the project file, a document file without a bbdocId is deleted and the document
        // stage runs again.
        bbdocId = bbDocInfo?.payload?.bbdocId

        if (bbdocId == null) {
            deleteFile(bbDocInfoFile)
            createCYOABBDoc()
            return
        }

        // Completion is requested before the final step is posted. Its later success resets
        // currentStep to INITIAL.
        markProjectAsComplete()
        updateCurrentStep() // FINAL STEP
    }

    private fun doesFileExist(fileName: String): Boolean {
        // Paths resolve against the app's private files directory.
        val file = File(context?.filesDir, fileName)
        return file.exists()
    }

    private fun deleteFile(fileName: String): Boolean {
        val file = File(context?.filesDir, fileName)
        return file.delete()
    }

    private fun writeJsonToFile(fileName: String, data: String?) {
        // Overwrites any earlier file. Write failures are printed and swallowed, so the chain
        // continues even when the file is not written.
        if (data == null) return
        try {
            // write the json into the local file
            File(context?.filesDir, fileName).writeText(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeQuotesAndUnescape(uncleanJson: String): String {
        // Remove the leading and trailing quotes
        val cleanedString = uncleanJson.replace(Regex("^\"|\"$"), "")

        // Unescape the JSON string (remove the backslashes)
        return StringEscapeUtils.unescapeJava(cleanedString)
    }

    private inline fun <reified T> readJsonFromFile(fileName: String): T? {
        // Returns null on any failure, including a missing file or malformed JSON. T is resolved
        // at the call site through the reified parameter.
        return try {
            val json = File(context?.filesDir, fileName).readText()
            Gson().fromJson(json, T::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    inline fun <reified T> parseJson(json: String): T? {
        // Unlike readJsonFromFile, only malformed JSON yields null here; other exceptions
        // propagate.
        return try {
            Gson().fromJson(json, T::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    private inline fun <T> T.toJson(): String {
        return Gson().toJson(this)
    }

    /**
     * File names are resolved in filesDir and keys are stored in the managerPreferences file. The
     * stages, restoreProgress and clean all rely on these same names.
     */
    companion object {
        const val managerPreferences: String = "StoryGameManagerSharedPreferences"
        const val cyoaJsonFile: String = "cyoaGameAsJson.json"
        const val projectInfoFile: String = "storyGameProject.json"
        const val titleAssetFile: String = "titleAssetFile.json"
        const val winAssetFile: String = "winAssetFile.json"
        const val loseAssetFile: String = "loseAssetFile.json"
        /**
         * Formatted with a chapter index, so index 9 gives chapter9AssetFile.json.
         */
        const val chapterAssetFile: String = "chapter%dAssetFile.json"
        const val iconAssetFile: String = "iconAssetFile.json"
        const val backgroundMusicAssetFile: String = "backgroundMusicAssetFile.json"
        const val emplaceMusicAssetFile: String = "emplaceMusicFile.json"
        const val bbDocInfoFile: String = "bbDocInfoFile.json"

        const val completeProjectFile: String = "completeProjectFile.json"
        const val cyoaUserInput: String = "cyoaUserInput"
        const val shouldCleanUI: String = "shouldCleanUI"
    }

    private fun saveBoolFlagToSharedPreferences(key: String, value: Boolean) {
        context?.let {
            val sharedPreferences = it.getSharedPreferences(managerPreferences, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean(key, value)
            // apply writes in the background, but the new value is readable from the same
            // preferences at once.
            editor.apply()
        }
    }

    private fun saveStringToSharedPreferences(key: String, value: String) {
        context?.let {
            val sharedPreferences = it.getSharedPreferences(managerPreferences, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putString(key, value)
            editor.apply()
        }
    }

    /**
     * Returns null when there is no context, even if a default value is given.
     */
    private fun readStringFromSharedPreferences(key: String, defaultValue: String?): String? {
        context?.let {
            val sharedPreferences = it.getSharedPreferences(managerPreferences, Context.MODE_PRIVATE)
            return sharedPreferences.getString(key, defaultValue) ?: defaultValue
        }

        return null
    }

    private fun readBoolFromSharedPreferences(key: String): Boolean {

        context?.let {
            val sharedPreferences = it.getSharedPreferences(managerPreferences, Context.MODE_PRIVATE)
            return sharedPreferences.getBoolean(key, false)
        }

        return false
    }

    private fun removeValueFromSharedPreferences(key: String) {
        context?.let {
            val sharedPreferences = it.getSharedPreferences(managerPreferences, Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.remove(key)
            editor.clear()
            editor.apply()
        }
    }
}
